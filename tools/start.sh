#!/usr/bin/env bash
# Starts the app: builds it, starts the backend stand-in in-process and the app in Robolectric from its launcher,
# prints the texts of the first screen and writes target/screenshots/start.png, then ends.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-aapt.sh
exec mvn -B -q test-compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -DskipTests \
  -Dexec.mainClass=com.veldato.rcrx.xsd.StartApp -Dexec.classpathScope=test -Drobolectric.usePreinstrumentedJars=false "$@"
