#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project root; see shared/BUILD.md.
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, runs aapt, and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/aar-res" src/main/assets src/main/res
rm -rf "$T/gen" && mkdir -p "$T/gen"

# 1. Each AAR: classes.jar into target/classes, res/ into its own folder.
RES_ARGS=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -o -q "$aar" classes.jar -d "$T/aar-res/$name.tmp" 2>/dev/null || true
  if [ -f "$T/aar-res/$name.tmp/classes.jar" ]; then
    unzip -o -q "$T/aar-res/$name.tmp/classes.jar" -d "$T/classes"
  fi
  rm -rf "$T/aar-res/$name.tmp" "$T/aar-res/$name"
  if unzip -l "$aar" 'res/*' >/dev/null 2>&1; then
    unzip -o -q "$aar" 'res/*' -d "$T/aar-res/$name"
    RES_ARGS+=(-S "$T/aar-res/$name/res")
  fi
done

# 2. public.xml pinning R.java's ids for the resources that are defined (the project's, plus the
#    few library ids R.java names, e.g. title, top); aapt fails on a public entry nobody defines.
java "$ROOT/build/PublicXml.java" src/main/java/com/privaza/teer_app/R.java "$T/public-res/values/public.xml" \
  src/main/res $(for ((i = 1; i < ${#RES_ARGS[@]}; i += 2)); do echo "${RES_ARGS[i]}"; done)

# 3. aapt: R classes of the libraries only (the app's R.java is committed) and the resource table.
aapt package -f -m -J "$T/gen" -M src/main/AndroidManifest.xml \
  -S src/main/res -S "$T/public-res" "${RES_ARGS[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --auto-add-overlay --custom-package androidx.appcompat \
  --extra-packages androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:com.bumptech.glide:com.airbnb.lottie:com.google.android.material:androidx.recyclerview:com.facebook.shimmer:androidx.transition:androidx.viewpager2 \
  -F "$T/app.ap_"

# 4. Where Robolectric finds the app's manifest, resources and assets.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.privaza.teer_app
PROPS
