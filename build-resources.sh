#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar-deps, gathers their classes in
# target/aar-classes, makes R and the resource package with aapt from the app's resources and
# theirs, and writes the config with which Robolectric finds the app's resources.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar" "$target/aar-classes" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar-deps/*.aar; do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/aar-classes"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt 1 does not know aapt 2's shorthand <id name="x"/>.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$package")
done
rm -rf "$target/aar-classes/META-INF"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=ua.rennotro.radioukraine
PROPS
