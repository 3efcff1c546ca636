#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R with Debian's aapt (run by Maven in generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qqo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
  for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qqo "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
pkgs+=(com.hyphenate.easeui)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.xys.groupsoc
P
