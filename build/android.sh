#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes into the build's classes), then generates R
# (the app's and each AAR's) with Debian's aapt, and the resource package that Robolectric loads
# in its default (binary) resource mode, named in com/android/tools/test_config.properties.
set -e
framework=$1; aars=$2; out=$3
cd "$(dirname "$0")/.."
mkdir -p "$out/classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
  fi
done
res=(); packages=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$out/generated-sources/r" "$out/classes/com/android/tools"
r="$out/generated-sources/r/com/selravan/kids/R.java"
before=$(cat "$r" 2>/dev/null | md5sum)
aapt package -f -m --auto-add-overlay --min-sdk-version 14 \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_"
# R's ids are constants compiled into the app's classes and the tests: new ids mean compiling them again.
[ "$before" = "$(md5sum < "$r")" ] || rm -rf "$out/classes/com/selravan" "$out/test-classes"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.selravan.kids
PROPS
