#!/bin/sh
# Makes R for the app and the support libraries, and the resource package Robolectric loads.
# Usage: aapt.sh BASEDIR BUILD_DIR FRAMEWORK_RES_APK (run by exec-maven-plugin in generate-sources).
set -eu
BASE=$1
BUILD=$2
FRAMEWORK=$3
AAR=$BUILD/aar
GEN=$BUILD/generated-sources/r
OUT=$BUILD/resources.ap_

if [ -e "$OUT" ] && [ -d "$GEN" ]; then
  NEWER=$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/assets" "$0" "$AAR"/main/*.aar "$AAR"/test/*.aar -newer "$OUT" 2>/dev/null | head -n 1)
  if [ -z "$NEWER" ]; then
    echo "aapt.sh: up to date"
    exit 0
  fi
fi

RES="-S $BASE/src/main/res"
PKGS=""

explode() {
  for aar in "$1"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    dir=${aar%.aar}
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -e "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2"; fi
    for jar in "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}

mkdir -p "$BUILD/classes" "$BUILD/test-classes"
explode "$AAR/main" "$BUILD/classes"
explode "$AAR/test" "$BUILD/test-classes"

: > "$AAR/classes.bin"
for aar in "$AAR"/main/*.aar; do
  if [ ! -e "$aar" ]; then continue; fi
  dir=${aar%.aar}
  if [ -e "$dir/classes.jar" ]; then unzip -p "$dir/classes.jar" >> "$AAR/classes.bin"; fi
done

for aar in "$AAR"/main/*.aar; do
  if [ ! -e "$aar" ]; then continue; fi
  dir=${aar%.aar}
  if [ -d "$dir/res" ]; then RES="$RES -S $dir/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -z "$pkg" ]; then continue; fi
  path=$(echo "$pkg" | tr . /)
  if grep -q -a -F "$path/R\$" "$AAR/classes.bin"; then
    case ":$PKGS:" in
      *":$pkg:"*) ;;
      *) PKGS="${PKGS:+$PKGS:}$pkg" ;;
    esac
  fi
done

ASSETS=""
if [ -d "$BASE/src/main/assets" ]; then ASSETS="-A $BASE/src/main/assets"; fi

rm -rf "$GEN.new"
mkdir -p "$GEN.new"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  $RES $ASSETS \
  --extra-packages "$PKGS" \
  -J "$GEN.new" -F "$OUT"
rm -rf "$GEN"
mv "$GEN.new" "$GEN"
