#!/usr/bin/env bash
# Starts the game server stand-in (stubs/server) and the desktop game, with assets/ as the game's
# working directory; without a display it runs under Xvfb (Debian: xvfb, libgl1-mesa-dri).
set -euo pipefail
cd "$(dirname "$0")"
BUILD_DIR="${BUILD_DIR:-$PWD/target}"
mvn -B -q -DskipTests -Dbuild.dir="$BUILD_DIR" compile dependency:build-classpath \
    -Dmdep.outputFile="$BUILD_DIR/cp.txt" -Dmdep.includeScope=runtime
CP="$BUILD_DIR/classes:$(cat "$BUILD_DIR/cp.txt")"
java -cp "$CP" server.GameServer assets/config.properties &
SERVER=$!
trap 'kill $SERVER 2>/dev/null || true' EXIT
cd assets
if [ -n "${DISPLAY:-}" ]; then
    java -cp "$CP" com.neongame.petfriends.DesktopLauncher
else
    xvfb-run -a -s "-screen 0 1280x1024x24" java -cp "$CP" com.neongame.petfriends.DesktopLauncher
fi
