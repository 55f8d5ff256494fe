#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars (their classes into target/classes, Robolectric's
# androidx.test ones into target/test-aar) and runs aapt over the app's and the AARs' resources,
# giving R for every package and the resources .ap_ that Robolectric loads.
set -euo pipefail
T=target
rm -rf $T/aar $T/test-aar $T/generated-sources/r $T/aapt
mkdir -p $T/aar $T/classes $T/test-aar $T/generated-sources/r $T/aapt
res=(-S src/main/res) assets=() packages=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -qo "$aar" -d "$dir"
    out=$T/classes
    [[ $name == androidx.* ]] && out=$T/test-aar
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [[ $name == androidx.* ]] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/aapt/resources.ap_ "${res[@]}" "${assets[@]}" \
    --extra-packages "$extra"
