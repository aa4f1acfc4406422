#!/usr/bin/env bash
# Links the app's resources with Debian's aapt 1 against the API 29 framework-res.apk (plus a
# one-attribute extension for android:lStar, which androidx.core declares), together with the
# unpacked AARs' res, then writes an R class for each R package of the app and of each library
# (r-java.py) and the test_config.properties through which Robolectric loads them.
set -euo pipefail
cd "$(dirname "$0")"
src=../src/main
out=${RES_OUT:-target/res}
aars=../android-deps/target/aars
rm -rf "$out" && mkdir -p "$out/gen" "$out/aapt-java" "$out/ext/res/values" "$out/ids/values"
framework=/usr/share/android-framework-res/framework-res.apk

cat > "$out/ext/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"><application/></manifest>
XML
cat > "$out/ext/res/values/attrs.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
aapt package -f -x -M "$out/ext/AndroidManifest.xml" -S "$out/ext/res" -F "$out/framework-ext.apk"

# Every id the app's layouts name, declared up front so that a layout may name one before its @+id.
{
  echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$src/res" 2>/dev/null || true; } | sed -E "s/@\+?id\///" | sort -u |
    sed -E 's/.*/  <item type="id" name="&"\/>/'
  echo '</resources>'
} > "$out/ids/values/ids.xml"

libres=()
for d in $(ls -d "$aars"/*/res 2>/dev/null | sort); do libres+=(-S "$d"); done
assets=()
[ -d "$src/assets" ] && assets=(-A "$src/assets")
aapt package -f --auto-add-overlay --no-version-vectors -M "$src/AndroidManifest.xml" \
  -I "$framework" -I "$out/framework-ext.apk" \
  -S "$src/res" -S "$out/ids" "${libres[@]}" "${assets[@]}" \
  -m -J "$out/aapt-java" --output-text-symbols "$out" -F "$out/resources.ap_" 2>&1 | grep -v -e lStar -e "ResourceType W" || true
[ -f "$out/resources.ap_" ] && [ -f "$out/R.txt" ] || { echo "aapt failed" >&2; exit 1; }

python3 r-java.py "$out/R.txt" "$out/gen" "$aars"

[ -n "${RES_OUT:-}" ] && exit 0
mkdir -p target/test-classes/com/android/tools target/classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(realpath "$src/AndroidManifest.xml")
android_resource_apk=$(realpath "$out/resources.ap_")
android_merged_assets=$(realpath -m "$src/assets")
android_custom_package=com.taltalia.eye
PROPS
cp target/test-classes/com/android/tools/test_config.properties target/classes/com/android/tools/
