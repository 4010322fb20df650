#!/usr/bin/env bash
# Does what Android's build would, for Maven: unpacks each AAR that Maven copied into target/aars
# (target/test-aars for the tests), puts its classes on the class path, has aapt make R for the app and
# every library package with resources, and writes the resource file that Robolectric reads. The
# placeholder drawables come from Placeholders.java.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=()
packages=()
unpack() {
    mkdir -p "${1%.aar}" && (cd "${1%.aar}" && jar xf "$1") && (cd "$2" && jar xf "${1%.aar}/classes.jar")
}
for file in "$t"/aars/*.aar; do
    unpack "$file" "$t/classes"
    aar=${file%.aar}
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    [ -s "$aar/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml")")
done
for file in "$t"/test-aars/*.aar; do
    unpack "$file" "$t/test-classes"
done
java tools/Placeholders.java "$t/placeholders"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$t/placeholders" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.alvatra.dplight
EOF
