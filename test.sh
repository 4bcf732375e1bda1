#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, on a clean clone too.
# Dependencies are fetched first; the tests then run offline in a loopback-only network namespace.
set -euo pipefail
cd "$(dirname "$0")"
./prep.sh
mvn -B -q test -DskipTests
unshare -n sh -c 'ip link set lo up && mvn -B -o test'
