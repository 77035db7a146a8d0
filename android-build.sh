#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), after maven-dependency-plugin
# has copied every AAR into target/aars/{main,test}/ (copy-dependencies; it cannot unpack .aar).
#  0. unzips each X.aar into target/aars/{main,test}/X/;
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by extracting it into
#     target/classes (main-scope AARs) or target/test-classes (test-scope AARs);
#  2. runs aapt over the app's res + every AAR's res, writing R.java for the app and for
#     each library package, and target/android/resources.ap_ (resources.arsc + res + assets);
#  3. copies the manifest to target/android/AndroidManifest.xml for Robolectric.
set -euo pipefail
BASEDIR=$1
TARGET=$2
FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}

AARS=$TARGET/aars
GEN=$TARGET/generated-sources/r
OUT=$TARGET/android
mkdir -p "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

extract_classes() { # $1 = aar dir, $2 = destination classes dir
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
}

for aar in "$AARS"/main/*.aar "$AARS"/test/*.aar; do
  [ -f "$aar" ] || continue
  rm -rf "${aar%.aar}"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' \
    -d "${aar%.aar}" 2>/dev/null || [ $? -eq 11 ]   # 11 = some patterns matched nothing
done

res_args=()
packages=()
for aar in "$AARS"/main/*.aar; do
  [ -f "$aar" ] || continue
  dir=${aar%.aar}
  extract_classes "$dir" "$TARGET/classes"
  # every library whose R.txt is non-empty gets its own R class (its code may use it)
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt (v1) rejects a format on a framework attr inside declare-styleable
    # ('Attribute "android:alpha" has already been defined', constraintlayout 2.x): drop it.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    res_args+=(-S "$dir/res")
  fi
done
for aar in "$AARS"/test/*.aar; do
  [ -f "$aar" ] || continue
  extract_classes "${aar%.aar}" "$TARGET/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$GEN"/* "$OUT/resources.ap_"
# App res first: with --auto-add-overlay the first -S wins on duplicates.
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -S "$BASEDIR/src/main/res" "${res_args[@]}" \
  -A "$BASEDIR/src/main/assets" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$OUT/resources.ap_"

cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
echo "android-build.sh: aapt linked $(( ${#res_args[@]} / 2 )) library res dirs; R for: com.talroria.screen.prank.bfun:$extra"
