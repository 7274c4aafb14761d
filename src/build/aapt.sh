#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put under target/, runs Debian's aapt over the app's
# resources and theirs (making R for every package and target/resources.ap_), and unzips each
# AAR's classes into the class folders. Arguments: the target folder, the aapt package list.
set -eu
target=$1; packages=$2
rm -rf "$target/aar-unpacked"; mkdir -p "$target/aar-unpacked" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
unpack() { # $1 the aar, $2 the class folder
  local d="$target/aar-unpacked/$(basename "$1" .aar)"
  mkdir -p "$d"; unzip -q -o "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  return 0
}
for a in "$target"/aars/*.aar; do unpack "$a" "$target/classes"; done
for a in "$target"/test-aars/*.aar; do
  [ -f "$target/aars/$(basename "$a")" ] || unpack "$a" "$target/test-classes"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
