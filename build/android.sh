#!/usr/bin/env bash
# Does at generate-sources what the Android build tools would: puts the classes of the AAR libraries on
# the class paths, runs Debian's aapt for R and the resource apk, and writes Robolectric's test config.
# Needs: aapt, android-framework-res and unzip (apt-get install -y aapt android-framework-res unzip).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aars
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=() n=0

# unpack LIST DEST: each AAR named in the class path file LIST into its own folder, its jars into DEST
unpack() {
    local aars=() a d
    [ -s "$1" ] || return 0
    IFS=: read -ra aars < "$1" || true
    for a in "${aars[@]}"; do
        n=$((n + 1)); d=$t/aars/$n
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] || continue
            unzip -qqo "$j" -d "$2"
        done
        [ "$2" != "$t/classes" ] && continue
        [ -d "$d/res" ] && res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    done
}
unpack $t/aars-main.txt $t/classes
unpack $t/aars-test.txt $t/test-classes

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_ -S src/main/res -A src/main/assets "${res[@]}" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

cat > $t/test-classes/com/android/tools/test_config.properties <<CONFIG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.garlelio.gaanbox
CONFIG
