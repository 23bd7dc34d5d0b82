#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), from the project's root.
# Unzips the classes of each AAR that maven-dependency-plugin copied to target/aars into
# target/classes, then links the app's resources with the AARs' through aapt: R sources go to
# target/generated-sources/r, the resource APK to target/futbolred.ap_, and Robolectric is told
# where that APK is through target/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
framework_res=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r" \
  "$target/test-classes/com/android/tools"

res_dirs=(-S src/main/res)
packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$target/classes"
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra_packages=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
  -I "$framework_res" -J "$target/generated-sources/r" --extra-packages "$extra_packages" \
  -F "$target/futbolred.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/futbolred.ap_
android_custom_package=com.zenritec.futbolred
EOF
