#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for, run by the pom in generate-sources:
#  1. unpacks each AAR (copied to target/aar-files by the pom) into target/aar/ and jetifies the one AAR that still refers to android.support (slidinguppanel);
#  2. unpacks every AAR's classes.jar (and libs/*.jar) into target/classes, where javac, kotlinc
#     and surefire all see them;
#  3. compiles src/main/res with every AAR's res (Debian's aapt2), links them against Debian's
#     framework-res.apk into target/resources.ap_ and writes R.java for the app and each AAR package;
#  4. writes com/android/tools/test_config.properties so that Robolectric finds the manifest and
#     the resources.
# Argument 1: the class path of Jetifier (the antrun plugin's own class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP=com.syvorio.bookclublounge
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/res-flat $T/generated-sources/r

if [ ! -f $T/aar/.unpacked ]; then
  for f in $T/aar-files/*.aar; do
    unzip -qo "$f" -d $T/aar/"$(basename "$f" .aar)"
  done
  for d in $T/aar/*/; do
    if grep -q 'package="com.sothree.slidinguppanel' "$d/AndroidManifest.xml"; then
      java -cp "$1" build/Jetify.java "$d/classes.jar" "$d/classes-jetified.jar"
      mv "$d/classes-jetified.jar" "$d/classes.jar"
    fi
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
  done
  touch $T/aar/.unpacked
fi

packages=()
flats=()
for d in $T/aar/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f $T/res-flat/$name.zip ] || aapt2 compile --dir "$d/res" -o $T/res-flat/$name.zip
    flats+=(-R $T/res-flat/$name.zip)
  fi
done
rm -f $T/res-flat/app.zip
aapt2 compile --dir src/main/res -o $T/res-flat/app.zip
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx $APP | paste -sd:)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
# Debian's aapt2 (Android 10) predates the manifest's <queries> (API 30): with
# --warn-manifest-validation it warns and keeps the element.
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay --warn-manifest-validation \
  "${flats[@]}" -R $T/res-flat/app.zip "${assets[@]}" \
  --extra-packages "$extra" --java $T/generated-sources/r -o $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$APP
PROPS
