#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, merges their classes into
# target/classes, makes R with Debian's aapt for the app and each AAR package that has
# resources, and writes the resource package and config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
T=target
mkdir -p $T/assets $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res_args=(-S src/main/res)
packages=()
for file in $T/aars/*.aar; do
  aar=${file%.aar}/
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  # support-compat brings the picker's android.support classes; its androidx classes and its
  # resources repeat androidx.core's, so only the former are taken.
  if [ "$aar" = $T/aars/support-compat/ ]; then
    [ -f $T/classes/.aars-merged ] || unzip -qo "$aar"classes.jar 'android/*' -d $T/classes
    continue
  fi
  if [ ! -f $T/classes/.aars-merged ]; then
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $T/classes
    done
  fi
  # The picker's fonts are assets of its AAR.
  [ -d "$aar"assets ] && cp -r "$aar"assets/. $T/assets/
  [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ] || continue
  # aapt 1 rejects <id name="x"/>: the same id as an item.
  for v in "$aar"res/values/values.xml; do
    [ -f "$v" ] && sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' "$v"
  done
  # This picker layout needs the design library's attributes; the app shows no such dialog.
  rm -f "$aar"res/layout/mdtp_date_time_picker_dialog.xml
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -n 1)
  packages+=("$pkg")
  res_args+=(-S "$aar"res)
done
touch $T/classes/.aars-merged
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A $T/assets --auto-add-overlay -I "$FRAMEWORK" -F $T/app.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.allevia.bantajweed
android_merged_assets=$PWD/$T/assets
PROPS
