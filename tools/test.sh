#!/usr/bin/env bash
# Builds the app and runs its tests: installs Debian's aapt and android-framework-res when missing, then Maven.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/install-aapt.sh
exec mvn -B test "$@"
