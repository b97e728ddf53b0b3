#!/usr/bin/env bash
# Build step, run by Maven before compiling: unpacks the support library's AARs (their classes
# into target/classes), makes R and the resource package with Debian's aapt, and writes the
# test_config.properties by which Robolectric finds the app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/gen"
mkdir -p "$T/aar" "$T/gen" "$T/classes" "$T/test-libs" "$T/test-classes/com/android/tools"
res=()
pkgs=()
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar)
    d=$T/aar/$n
    mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    case "$n" in
        # Robolectric's own AAR: test class path only.
        androidx.test.*) (cd "$T/test-libs" && jar xf "$d/classes.jar") ;;
        *)
            (cd "$T/classes" && jar xf "$d/classes.jar")
            if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
            if [ -s "$d/R.txt" ]; then
                pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
            fi
            ;;
    esac
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/gen" --extra-packages "$extra" \
    -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.obrania.committees
PROPS
