#!/usr/bin/env bash
# Called by Maven (generate-sources) after it copied the AARs to target/aar. Puts each AAR's
# classes into target/classes, links src/main/res with the AARs' res/ by Debian's aapt into
# target/flightboard.ap_ (the resources Robolectric reads, found through test_config.properties)
# and writes the libraries' R classes. The app's own R.java is committed; public.xml keeps its ids.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -q "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $t/classes
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    # aapt2-only forms that Debian's aapt refuses
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
pkgs=($(printf '%s\n' "${pkgs[@]}" | sort -u))
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --custom-package "${pkgs[0]}" --extra-packages "$(IFS=:; echo "${pkgs[*]:1}")" -F $t/flightboard.ap_
echo "android_resource_apk=$PWD/$t/flightboard.ap_" > $t/test-classes/com/android/tools/test_config.properties
