#!/usr/bin/env bash
# Starts the app: builds it, starts the backend stand-in in-process and the app in Robolectric from its launcher,
# prints the texts of the first screen and writes target/screenshots/start.png, then ends.
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
exec mvn -B -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -DskipTests \
  -Dexec.mainClass=com.veldato.rcrx.xsd.StartApp -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false "$@"
