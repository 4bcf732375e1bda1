#!/usr/bin/env bash
# Starts the app under Robolectric and plays the page's part with the calls of a file (one JSON per line);
# an optional second argument is a link that opens the app.
set -euo pipefail
cd "$(dirname "$0")"
calls=$(realpath "${1:-examples/calls.jsonl}")
link=${2:-}
./prep.sh
mvn -B -q test -DskipTests
# a site-local address for StarIO's search and a route for the Epson search's broadcast, both on lo
unshare -n sh -c "ip link set lo up && ip addr add 10.9.0.1/32 dev lo && ip route add 255.255.255.255/32 dev lo && mvn -B -o -q test -Dtest=Start -Dcalls='$calls' -Dlink='$link' -Dsurefire.failIfNoSpecifiedTests=false"
