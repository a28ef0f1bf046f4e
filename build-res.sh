#!/usr/bin/env bash
# Links the app's resources with Debian's aapt (Maven's generate-sources step).
# Each AAR is unpacked, its classes go onto the class path (target/classes), and its
# resources are linked beside the app's, with an R class for every library package.
set -euo pipefail
out=${1:-target}
mkdir -p "$out/classes" "$out/generated-sources/r" "$out/aar-x"
res=() pkgs=com.bestify.mylibrary:com.jess.ui
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-x/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$pkgs"
