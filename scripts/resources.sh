#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes into target/classes, those of
# target/aars/test into target/test-classes), then compiles and links the app's resources with the
# AARs' resources using Debian's aapt2 against Debian's framework-res.apk, writing:
#   target/resources.ap_                  the linked resources Robolectric loads
#   target/generated-sources/r/**/R.java  R for the manifest package, the code's second R package and
#                                          every AAR package that has resources
#   target/test-classes/com/android/tools/test_config.properties   where Robolectric finds them
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
flat=$target/aapt
rm -rf "$flat" "$target/generated-sources/r"
mkdir -p "$flat" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

unpack() { # aar-file classes-dir
  local dir=${1%.aar}
  rm -rf "$dir" && mkdir -p "$dir" "$2"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2"
  return 0
}
for aar in "$target"/aars/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do unpack "$aar" "$target/test-classes"; done

packages=(com.allevan.android.goevent)
overlays=()
for aar in "$target"/aars/*/; do
  name=$(basename "$aar")
  [ -f "$aar/AndroidManifest.xml" ] || continue
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    aapt2 compile --dir "$aar/res" -o "$flat/$name.zip"
    overlays+=(-R "$flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"

aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  -A "$base/src/main/assets" -o "$target/resources.ap_" --java "$target/generated-sources/r" --auto-add-overlay \
  "${overlays[@]}" -R "$flat/app.zip" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.allevan.android.garorock
PROPS
