#!/usr/bin/env bash
# android-prepare.sh <basedir> <builddir> <framework-res.apk> [test tmpdir]
# Maven's generate-sources step: unzips the AARs that copy-dependencies put in <builddir>, puts
# their classes on the class path, makes R and the resources .ap_ with aapt, and tells Robolectric
# where they are.
set -euo pipefail
BASE=$1; OUT=$2; FW=${3:-/usr/share/android-framework-res/framework-res.apk}; TESTTMP=${4:-$OUT/tmp}
MANIFEST=$BASE/src/main/AndroidManifest.xml
ASSETS=$BASE/src/main/assets
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "framework-res.apk not found: $FW" >&2; exit 1; }

rm -rf "$GEN" "$OUT/aars" "$OUT/test-aars"
mkdir -p "$TESTTMP" "$GEN" "$OUT/aars" "$OUT/test-aars" "$OUT/classes" "$OUT/test-classes/com/android/tools"

for kind in aar test-aar; do
  [ -d "$OUT/$kind-files" ] || continue
  for f in "$OUT/$kind-files"/*.aar; do
    [ -f "$f" ] || continue
    n=$(basename "$f" .aar); unzip -qo "$f" -d "$OUT/${kind}s/$n"
  done
done

# classes.jar and libs/*.jar of the app's AARs to target/classes, of the test AARs to target/test-classes
unjar() { # <aar dir> <dest>
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}

res_args=(); pkgs=()
for d in "$OUT"/aars/*/; do
  d=${d%/}
  unjar "$d" "$OUT/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
done
for d in "$OUT"/test-aars/*/; do [ -d "$d" ] && unjar "${d%/}" "$OUT/test-classes"; done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

# app res first (highest priority), then library res; R.java for app + every library package
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" \
  -I "$FW" \
  -J "$GEN" \
  -F "$APK" \
  --extra-packages "$extra"

# Robolectric's binary resources configuration
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
