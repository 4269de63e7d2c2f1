#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, links their resources and the app's with aapt2 into R and an
# .ap_, and writes the properties file that Robolectric reads to find them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
unz() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar/x/flat"
res=(); pkgs=()
for aar in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/x/$name; out=$T/classes
  if [[ $aar == */test/* ]]; then
    if [[ -e $T/aar/main/$name.aar ]]; then continue; fi
    out=$T/test-classes
  fi
  unz "$aar" "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do if [[ -f $jar ]]; then unz "$jar" "$out"; fi; done
  if [[ -d $dir/res ]]; then aapt2 compile --dir "$dir/res" -o "$T/aar/x/flat/$name.zip"; res+=(-R "$T/aar/x/flat/$name.zip"); fi
  if [[ -s $dir/R.txt ]]; then pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
aapt2 compile --dir src/main/res -o "$T/aar/x/flat/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link --auto-add-overlay -I "$FW" --manifest src/main/AndroidManifest.xml "${res[@]}" -R "$T/aar/x/flat/app.zip" \
  --java "$T/generated-sources/r" -o "$T/app.ap_" ${extra:+--extra-packages "$extra"}
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
PROPS
rm -rf "$T/aar/main" "$T/aar/test"
