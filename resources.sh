#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars, puts
# their classes in target/classes, and has Debian's aapt make R and the resource package from the
# app's res and the AARs' res, with the config that Robolectric reads them by.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    [ -d "$d/res" ] || continue
    # aapt v1 takes ids declared as items only
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item name="\1" type="id"/>#g'
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # an R only for the packages whose bytecode refers to it; androidx.cardview's R is the project's
    if [ "$p" != androidx.cardview ] && [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aq "${p//.//}/R\\$"; then
        pkgs+=("$p")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_" -J "$t/r" --extra-packages "$extra"
# R.java is rewritten only when it changes, so that the compiler's incremental mode keeps its classes
(cd "$t/r" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$t/r/$f" "$t/generated-sources/r/$f"; then
        mkdir -p "$(dirname "$t/generated-sources/r/$f")" && cp "$t/r/$f" "$t/generated-sources/r/$f"
    fi
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dradetro.worldoftechnology\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
