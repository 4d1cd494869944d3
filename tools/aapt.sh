#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars onto target/classes,
# and has Debian's aapt make R (com.leaf.burma, com.leaf.express and each library's package)
# and target/resources.ap_ from src/main/res and the libraries' res.
set -e
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=() PKGS=com.leaf.express
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x "META-INF/*" 2>/dev/null || true
  done
  if [ -f "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    PKGS="$PKGS:$pkg"
    # AndroidX attributes clash with the support library's: AndroidX gets ids only
    case "$(basename "$d")" in androidx.*) ;; *) [ -d "$d/res" ] && RES+=(-S "$d/res");; esac
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$PKGS"
