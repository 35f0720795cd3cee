#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin has copied the
# AARs into target/aar (classes and res), target/aar-classes (classes only) and target/test-aar
# (Robolectric's own). Needs Debian's aapt and android-framework-res.
#  - unpacks each AAR's classes.jar (and libs/*.jar) into target/classes (test-aar: test-classes);
#  - patches library res for aapt1 and compiles app and library res and the app's assets into
#    target/resources.ap_, and the app's R.java into target/generated-sources/r;
#  - gives every library package an R whose classes extend the app's R;
#  - writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGE=com.ixdelin.radiofmam

rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

unpack() { # aar, classes dir -> sets $d
  d=$T/aar-unpacked/$(basename "$1" .aar)
  unzip -qo "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  return 0
}
package_of() { grep -o 'package="[^"]*"' "$1/AndroidManifest.xml" | head -1 | cut -d'"' -f2; }
for aar in "$T"/test-aar/*.aar; do unpack "$aar" "$T/test-classes"; done

res=() pkgs=()
for aar in "$T"/aar-classes/*.aar; do
  unpack "$aar" "$T/classes"
  [ -s "$d/R.txt" ] && pkgs+=("$(package_of "$d")")
done
for aar in "$T"/aar/*.aar; do
  unpack "$aar" "$T/classes"
  # Libraries whose code uses R (non-empty R.txt) need an R class in their own package.
  [ -s "$d/R.txt" ] && pkgs+=("$(package_of "$d")")
  if [ -d "$d/res" ]; then
    # aapt1 does not know <id name=".."/>, nor a format on a redeclared android: attr.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # aapt1 wants ids created (@+id) where aapt2 accepted a plain @id reference.
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
done

# First -S wins: app res, then library res (--auto-add-overlay merges the rest).
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Library R classes: empty subclasses of the app's R classes (the AAR bytecode reads R fields
# with getstatic, which the JVM resolves through superclasses).
appr=$T/generated-sources/r/${APP_PACKAGE//.//}/R.java
sed -i 's/public static final class /public static class /' "$appr"
types=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$appr")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$APP_PACKAGE" ] && continue
  mkdir -p "$T/generated-sources/r/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static class $t extends $APP_PACKAGE.R.$t {}"; done
    echo "}"; } > "$T/generated-sources/r/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_PACKAGE
EOT
