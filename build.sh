#!/bin/sh
# One command: installs Debian's aapt if missing, then builds and runs the Robolectric tests.
#   ./build.sh          build and run the tests
#   ./build.sh start    start the quiz server stand-in and launch the app (SplashActivity) in Robolectric
set -e
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip
fi
if [ "$1" = start ]; then
  shift
  exec mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false "$@"
fi
exec mvn -q test "$@"
