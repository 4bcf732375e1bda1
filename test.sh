#!/usr/bin/env bash
# Builds the app and runs its tests under Robolectric, on a clean clone too.
# Dependencies are fetched first; the tests then run offline in a loopback-only network namespace.
set -euo pipefail
cd "$(dirname "$0")"
./prep.sh
mvn -B -q test -DskipTests
# a site-local address for StarIO's search and a route for the Epson search's broadcast, both on lo
unshare -n sh -c 'ip link set lo up && ip addr add 10.9.0.1/32 dev lo && ip route add 255.255.255.255/32 dev lo && mvn -B -o test'
