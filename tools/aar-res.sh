#!/usr/bin/env bash
set -euo pipefail
APP_PKG=$1; MIN_SDK=$2; TARGET_SDK=$3; T=target
read -ra pkgs <<< "${4//:/ }"   # packages the code imports R from
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}; FRAMEWORK_API=29
unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
        else local f; f=$(realpath "$1"); (cd "$2" && jar xf "$f"); fi; }
prep_res() {  # aapt v1 cannot read some aapt2-era syntax, and knows the framework up to API 29 only
  local res=$1 macros=$T/aar/macros.sed dir
  for dir in "$res"/*-v[0-9]*; do [ -d "$dir" ] && [ "${dir##*-v}" -gt $FRAMEWORK_API ] && rm -rf "$dir"; done
  sed -n 's#^ *<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\b|\2|g#p' "$res"/values*/*.xml > "$macros"
  find "$res" -name '*.xml' -exec sed -i -E -f "$macros" -e '/^ *<macro /d' \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}
rm -rf $T/aar $T/generated-sources/r $T/resources.ap_
res_args=()
for aar in $T/aar-files/*/*.aar; do
  scope=$(basename "$(dirname "$aar")"); d=$T/aar/$(basename "$aar" .aar)
  unz "$aar" "$d"
  if [ "$scope" = test ]; then out=$T/test-classes; else out=$T/classes; fi   # androidx.test:monitor → test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then prep_res "$d/res"; res_args+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -f $T/classes/META-INF/MANIFEST.MF
# android:lStar (API 31, used by core >= 1.7 styleables) at its real id, as a 2nd -I next to the API 29 framework
X=$T/aar/android-extra; mkdir -p $X/res/values
echo '<manifest package="android"/>' > $X/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $X/res/values/attrs.xml
aapt package -f -x -M $X/AndroidManifest.xml -S $X/res -F $X.apk
app_res=(); [ -d src/main/res ] && app_res=(-S src/main/res)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -I $X.apk \
  "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  --custom-package "$APP_PKG" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -J $T/generated-sources/r -F $T/resources.ap_ 2>&1 | { grep -v '^ResourceType W' || true; }
[ -f $T/resources.ap_ ]
mkdir -p $T/test-classes/com/android/tools     # how Robolectric finds manifest, resources, assets
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
