#!/usr/bin/env bash
# Prepares the Android side of the Maven build (run by exec-maven-plugin at generate-sources):
# puts each AAR's classes on the class path (target/classes, test-only ones in target/test-classes),
# links the app's resources with the libraries' through Debian's aapt, making R for the app and each
# library package plus the resource apk, and tells Robolectric where that apk is.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
command -v aapt >/dev/null || { echo "prepare.sh: aapt missing (apt-get install aapt android-framework-res)"; exit 1; }
[ -f "$framework" ] || { echo "prepare.sh: $framework missing"; exit 1; }

res_args=(-S src/main/res)
packages=()
for aar in $t/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name/
  [ "$aar" -nt "$dir" ] && { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
  dest=$t/classes
  [ "$name" = monitor ] && dest=$t/test-classes
  for j in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest"
  done
  [ "$name" = monitor ] && continue
  if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
    # This aapt rejects <id name="x"/> in values; <item type="id"> means the same.
    find "${dir}res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "${dir}res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$extra"

root=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.zenmerix.dongjianpu
PROPS
