#!/usr/bin/env bash
# Makes R and the resources apk with Debian's aapt from src/main/res and the unpacked AARs,
# puts each AAR's classes on the class path (target/classes) and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
out=target
mkdir -p $out/classes $out/test-classes/com/android/tools
mkdir -p $out/r-all
res=(-S src/main/res)
packages=()
for file in $out/aars/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $out/classes
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out/classes; done
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # aapt 1 rejects <id name="x"/> in values files
    find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    packages+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/r-all \
  --extra-packages "$extra" -F $out/extrasigner.ap_
# The app's R is compiled with the sources; the libraries' R classes only when the ids change.
# androidx/recyclerview/R.java of src/ holds another build's ids, which aapt 1 cannot pin (attr must be its
# first type): after javac, build/recyclerview-r.sh puts the R that matches the resources apk in its place.
app_r=com/renlalio/extrasigner/R.java
if ! cmp -s $out/r-all/$app_r $out/generated-sources/r/$app_r; then
  find $out/r-all -name R.java ! -path "*/$app_r" ! -path "*/androidx/recyclerview/*" > $out/library-r.txt
  javac -nowarn -d $out/classes @$out/library-r.txt
  mkdir -p $(dirname $out/generated-sources/r/$app_r)
  cp $out/r-all/$app_r $out/generated-sources/r/$app_r
fi
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$out/extrasigner.ap_
android_custom_package=com.renlalio.extrasigner
PROPS
