#!/usr/bin/env bash
# Starts the app under Robolectric and plays the page's part with the calls of a file (one JSON per line).
set -euo pipefail
cd "$(dirname "$0")"
calls=$(realpath "${1:-examples/calls.jsonl}")
./prep.sh
mvn -B -q test -DskipTests
unshare -n sh -c "ip link set lo up && mvn -B -o -q test -Dtest=Start -Dcalls='$calls' -Dsurefire.failIfNoSpecifiedTests=false"
