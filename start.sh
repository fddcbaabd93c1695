#!/usr/bin/env bash
# Starts the app: the flight API stand-in (stubs/FlightApi.java) on this machine, then MainActivity
# under Robolectric pointed at it (start/StartApp.kt); the stand-in stops at the end.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/FlightApi.java "$port" &
stub=$!
trap 'kill $stub' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do kill -0 $stub; sleep 0.2; done
mvn -B -q -Pstart test -Dflightboard.baseUrl="http://127.0.0.1:$port/api/"
