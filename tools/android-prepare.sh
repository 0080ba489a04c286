#!/usr/bin/env bash
# Build step (generate-sources): puts the AARs' classes on the class path, compiles the resources with
# Debian's aapt against framework-res.apk, writes the library R classes, checks the committed app R.java
# against aapt's table and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
APP_PKG=com.veldato.rcrx.xsd
EXTRA_PKGS=com.veldato.base
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/android
mkdir -p $T/android/aar $T/android/r $T/android/res $T/classes $T/test-classes $T/generated-sources/android-r

# 1. AARs: classes into target/classes, res/ kept for aapt
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  d=$T/android/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -e "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  if [ -s "$d/R.txt" ]; then
    EXTRA_PKGS="$EXTRA_PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# test-only AARs (e.g. androidx.test:monitor for Robolectric): classes into target/test-classes
for aar in $T/aar-test/*.aar; do
  if [ ! -e "$T/aar/$(basename "$aar")" ]; then
    unzip -q -p "$aar" classes.jar > $T/android/test.jar && unzip -q -o $T/android/test.jar -d $T/test-classes
  fi
done
rm -f $T/*classes/META-INF/MANIFEST.MF $T/*classes/META-INF/*.SF $T/*classes/META-INF/*.RSA $T/*classes/META-INF/*.DSA
rm -rf $T/aar $T/aar-test $T/android/test.jar

# 2. aapt v1 rejects some aapt2-only forms: rewrite them in the copies
RES_ARGS=()
cp -r src/main/res $T/android/res/app
RES_ARGS+=(-S $T/android/res/app)
for d in $T/android/aar/*/res; do [ -d "$d" ] && RES_ARGS+=(-S "$d"); done
find $T/android/aar/*/res -path '*/values*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i -E \
  -e 's#<id name=#<item type="id" name=#g' \
  -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g'
find $T/android/res/app $T/android/aar/*/res -path '*/layout*/*.xml' -print0 2>/dev/null | xargs -0 -r sed -i 's#"@id/#"@+id/#g'
# ids pinned in public.xml and made only by layouts' @+id: declare them first
declared=$(grep -rhoE '<item[^>]*type="id"[^>]*name="[^"]+"|<item[^>]*name="[^"]+"[^>]*type="id"' $T/android/res/app/values* 2>/dev/null \
  | grep -oE 'name="[^"]+"' | sed 's/name="\(.*\)"/\1/' | sort -u || true)
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { grep -rhoE '@\+id/[A-Za-z0-9_]+' $T/android/res/app || true; } | sed 's#@+id/##' | sort -u | comm -23 - <(echo "$declared") \
    | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > $T/android/res/app/values/zz_android_prepare_ids.xml

# 3. the manifest copy for aapt drops android: attributes this framework-res.apk (API 29) lacks
known=$T/android/framework-attrs.txt
aapt dump resources $FRAMEWORK | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z]*\).*/\1/p' | sort -u > $known
cp src/main/AndroidManifest.xml $T/android/AndroidManifest.xml
for a in $(grep -oE 'android:[A-Za-z]+=' src/main/AndroidManifest.xml | sed 's/android:\(.*\)=/\1/' | sort -u); do
  grep -qx "$a" $known || sed -i -E "s# android:$a=\"[^\"]*\"##g" $T/android/AndroidManifest.xml
done

aapt package -f -m --auto-add-overlay --non-constant-id \
  -M $T/android/AndroidManifest.xml "${RES_ARGS[@]}" -I $FRAMEWORK \
  -J $T/android/r --extra-packages "$EXTRA_PKGS" -F $T/android/resources.ap_

# 4. library R classes as sources; the app's own R.java is the committed one
app_r=$T/android/r/${APP_PKG//.//}/R.java
(cd $T/android/r && find . -name R.java ! -path "./${APP_PKG//.//}/R.java" -exec cp --parents {} ../../generated-sources/android-r/ \;)

# 5. every int field of the committed R.java must have aapt's value
python3 - src/main/java/${APP_PKG//.//}/R.java $app_r <<'PY'
import re, sys
def ints(path):
    out, cls = {}, None
    for line in open(path):
        m = re.search(r'static final class (\w+)', line)
        if m: cls = m.group(1); continue
        m = re.search(r'static (?:final )?int (\w+)\s*=\s*(\w+);', line)
        if m and cls: out[cls + '.' + m.group(1)] = int(m.group(2), 0)
    return out
committed, table = ints(sys.argv[1]), ints(sys.argv[2])
bad = [k for k in committed if table.get(k) != committed[k]]
for k in bad:
    got = '0x%08x' % table[k] if k in table else 'none'
    print('android-prepare: R.%s is 0x%08x in the committed R.java, aapt gave %s' % (k, committed[k], got))
if bad: sys.exit(1)
print('android-prepare: the %d ids of the committed R.java match aapt' % len(committed))
PY

# 6. Robolectric reads the manifest and the compiled resources through this file
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$APP_PKG
EOF

