#!/usr/bin/env bash
# Installs Debian's aapt, the API framework-res.apk it links against, and unzip (idempotent).
set -euo pipefail
if command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] && command -v unzip >/dev/null; then
  exit 0
fi
SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip
