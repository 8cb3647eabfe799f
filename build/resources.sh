#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes into target/classes (so they are on the compile and test class
# paths), and runs Debian's aapt over the app's res and every AAR's res to make R for the app and
# for each library package, and the resource package that Robolectric loads.
set -euo pipefail
target=$1
top=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/r
classes=$target/classes
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$classes"
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar") && touch "$dir/.unpacked"
    rm -f "$classes/.aar-classes"
  fi
done
if [ ! -f "$classes/.aar-classes" ]; then
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -f "$jar" ] && (cd "$classes" && jar xf "$jar")
  done
  rm -rf "$classes/META-INF"
  touch "$classes/.aar-classes"
fi

# aapt: the app's resources first, then each AAR's, with an R class for every package.
args=(-S "$top/src/main/res")
packages=()
for dir in "$aars"/*/; do
  if [ -d "$dir/res" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# The library modules com.leaf.log and com.hihonor.mh.member.integral share the app's resources: their R is made as well.
packages+=("com.leaf.log" "com.hihonor.mh.member.integral")
rm -rf "$gen" && mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$top/src/main/AndroidManifest.xml" \
  "${args[@]}" -I "$framework" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

# The app keeps its own Manifest class (the same permission names).
rm -f "$gen/com/dorbebex/club/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.dorbebex.club
PROPS
