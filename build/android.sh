#!/usr/bin/env bash
# Android build steps that Maven has no plugin for; pom.xml runs this in generate-sources.
# 1. unpacks the AARs that Maven copied to $T/aars: their classes go to the class path
#    ($T/classes, or $T/test-aar-classes for test-only AARs), their res/ to aapt;
# 2. Debian's aapt compiles src/main/res with the AARs' res into R.java (app and library
#    packages) and a resource package, with src/main/assets, that Robolectric loads;
# 3. writes the test config through which Robolectric finds manifest and resources.
set -euo pipefail
T="$1"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r" "$T/aar"

res_args=()
pkgs=()
for kind in main test; do
  out="$T/classes"; [ "$kind" = test ] && out="$T/test-aar-classes"
  for a in "$T/aars/$kind"/*.aar; do
    [ -e "$a" ] || continue
    d="$T/aar/$(basename "$a" .aar)"
    if [ ! -e "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
      done
      touch "$d/.done"
    fi
    [ "$kind" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res_args[@]}" \
  "${assets[@]}" -I "$FW" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"

mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dorvodex
PROPS

# 4. stand-ins for the native libraries that MyApplication loads (see stubs/native/empty.c)
mkdir -p "$T/native"
for n in live-openh264 QuCore-ThirdParty QuCore FaceAREngine AliFaceAREngine; do
  [ -e "$T/native/lib$n.so" ] || gcc -shared -o "$T/native/lib$n.so" "$B/stubs/native/empty.c"
done
