#!/usr/bin/env bash
# Puts the classes of the AAR libraries on the class path and makes R with aapt.
#   main: unpacks target/aar-files/main into target/classes and runs aapt over src/main/res and each AAR's res.
#   test: unpacks the test-only AARs (such as androidx.test:monitor) into target/test-classes.
set -euo pipefail
kind=$1
out=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar-file destination-classes
  local aar=$1 dest=$2 dir
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  mkdir -p "$dest"
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$dest" && jar xf "$j")
  done
  rm -rf "$dest/META-INF"
  return 0
}

if [ "$kind" = main ]; then
  res=(-S "$base/src/main/res")
  packages=epd.sea_v3_sdk
  for aar in "$out"/aar-files/main/*.aar; do
    unpack "$aar" "$out/classes"
    dir="$out/aar/$(basename "$aar" .aar)"
    # AndroidX repeats the support libraries' resources under the same names: R of its packages is made from those.
    case $(basename "$aar") in androidx.*) ;; *) [ -d "$dir/res" ] && res+=(-S "$dir/res") ;; esac
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  done
  assets=()
  [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
  mkdir -p "$out/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$packages" \
    -F "$out/resources.ap_"
else
  for aar in "$out"/aar-files/test/*.aar; do
    [ -f "$out/aar-files/main/$(basename "$aar")" ] && continue
    unpack "$aar" "$out/test-classes"
  done
fi
