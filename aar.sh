#!/bin/sh
# Run by Maven (generate-sources): unpacks the AARs that were copied to target/aar, puts their
# classes into target/classes and links the app's resources with theirs, which writes R.java and
# the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")"
out=target/aar-unpacked
rm -rf $out
mkdir -p $out target/classes target/generated-sources/r
res=""
pkgs=""
for aar in target/aar/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d target/classes
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
    -J target/generated-sources/r -F target/rockbook.ap_
