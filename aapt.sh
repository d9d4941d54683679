#!/usr/bin/env bash
# Opens every AAR that Maven copied, puts its classes on the class path (target/classes) and runs
# Debian's aapt over the app's and the libraries' resources, giving R (final ids) for the app and
# for every library package, and the resource package Robolectric loads.
# Usage: aapt.sh AAR_DIR R_DIR CLASSES_DIR RESOURCE_APK
set -euo pipefail
aars=$1 rdir=$2 classes=$3 apk=$4
mkdir -p "$aars/open" "$rdir" "$classes"
res_args=() packages=()
for aar in "$aars"/*.aar; do
    dir="$aars/open/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
        done
    fi
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$rdir" -F "$apk"
