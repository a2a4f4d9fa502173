#!/bin/bash
# android-prep.sh PACKAGE ANDROID_ALL_JAR AAR_LIST   (exec-maven-plugin, phase generate-sources, cwd = module basedir)
# AAR_LIST: file written by dependency:build-classpath (includeTypes=aar): the AARs of this build, ':'-separated.
#  1. unzip res/, AndroidManifest.xml, R.txt of each AAR to target/aar/<group tail>.<artifact>-<version>/
#  2. aapt2: app res + every AAR's res, linked against Debian's framework-res (API 29) plus a generated
#     supplement with newer framework IDs -> target/android/resources.ap_, app R.java, library R classes
#  3. target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
PKG=$1
ALL=$2   # org.robolectric:android-all jar: source of the public framework resource IDs newer than API 29
LIST=$3
B=$(pwd)
T=${BUILD_DIR:-$B/target}
A=$T/aar
OUT=$T/android
FW=/usr/share/android-framework-res/framework-res.apk
for c in aapt2 unzip javap; do command -v $c >/dev/null || { echo "android-prep: $c missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }; done
[ -f "$FW" ] || { echo "android-prep: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$A" "$OUT/flat" "$T/test-classes/com/android/tools"
mapfile -t AARS < <(tr ':' '\n' < "$LIST" | grep '\.aar$' | sort)

# ---- 1. unpack (classes come from the android-libs module, not from here) ----
DIRS=()
for f in "${AARS[@]}"; do
  # name: <group tail>.<artifact>-<version> (artifactId-version alone can collide across groups)
  n=$(awk -F/ '{print $(NF-4)"."$(NF-3)"."$(NF-2)"-"$(NF-1)}' <<< "$f"); d=$A/$n
  if [ ! -d "$d" ]; then
    rm -rf "$d.tmp"; mkdir -p "$d.tmp"
    unzip -qo "$f" 'res/*' AndroidManifest.xml R.txt -d "$d.tmp" || [ $? -eq 11 ]   # 11: some name absent
    mv "$d.tmp" "$d"
  fi
  DIRS+=("$d")
done

# ---- 2a. framework supplement ----
# AARs reference public framework resources newer than API 29 (android:attr/lStar, API 31, in androidx.core).
# Build a tiny package "android" (aapt2 gives it id 0x01) that declares every public resource of
# android-all's android.R.* that framework-res.apk lacks, at its real ID; link against both.
FWX=$OUT/fw-extra
if [ ! -f "$FWX/fw-extra.apk" ]; then
  rm -rf "$FWX"; mkdir -p "$FWX/res/values"
  aapt2 dump resources "$FW" 2>/dev/null | awk '$1=="resource" && $4=="PUBLIC"{print $3}' | sort -u > "$FWX/have.txt"
  javap -cp "$ALL" -constants 'android.R$attr' 'android.R$color' 'android.R$dimen' 'android.R$drawable' \
      'android.R$string' 'android.R$id' 'android.R$bool' 'android.R$integer' 'android.R$array' 'android.R$style' |
    awk '/^public final class android.R\$/{t=$4; sub(/.*\$/, "", t)}
         /public static final int [A-Za-z0-9_]+ = -?[0-9]+;/{n=$5; v=$7; sub(/;/, "", v); v+=0
           if (t=="style") gsub("_", ".", n); printf "%s/%s 0x%08x\n", t, n, (v<0 ? v+4294967296 : v)}' |
    sort > "$FWX/all.txt"
  awk 'NR==FNR{have[$1]=1; next} !($1 in have)' "$FWX/have.txt" "$FWX/all.txt" | awk '
    BEGIN{print "<resources>"}
    {split($1,a,"/"); t=a[1]; n=a[2];
     if(t=="attr") printf "  <attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n", n;
     else if(t=="color"||t=="drawable") printf "  <%s name=\"%s\">#00000000</%s>\n", t, n, t;
     else if(t=="string") printf "  <string name=\"%s\">x</string>\n", n;
     else if(t=="id") printf "  <item type=\"id\" name=\"%s\"/>\n", n;
     else if(t=="bool") printf "  <bool name=\"%s\">false</bool>\n", n;
     else if(t=="dimen") printf "  <dimen name=\"%s\">0dp</dimen>\n", n;
     else if(t=="integer") printf "  <integer name=\"%s\">0</integer>\n", n;
     else if(t=="style") printf "  <style name=\"%s\" parent=\"\"/>\n", n;
     else if(t=="array") printf "  <array name=\"%s\"/>\n", n;
     printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, $2}
    END{print "</resources>"}' > "$FWX/res/values/values.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FWX/AndroidManifest.xml"
  aapt2 compile --dir "$FWX/res" -o "$FWX/fwx.flata"
  aapt2 link --manifest "$FWX/AndroidManifest.xml" -o "$FWX/fw-extra.apk" "$FWX/fwx.flata"
  echo "android-prep: framework supplement with $(grep -c '<public' "$FWX/res/values/values.xml") resources"
fi

# ---- 2b. resources ----
RES_ARGS=()
: > "$OUT/lib-symbols.txt"
for d in "${DIRS[@]}"; do
  n=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    f=$OUT/flat/$n.flata
    [ -f "$f" ] || aapt2 compile --dir "$d/res" -o "$f"
    RES_ARGS+=(-R "$f")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then awk -v p="$p" '{print p, $2, $3}' "$d/R.txt" >> "$OUT/lib-symbols.txt"; fi
done
# Robolectric's PackageManager reads the manifest inside the resources apk: link the app manifest plus the
# <application> children of src/test/AndroidManifest.xml (there is no AGP manifest merger here)
if [ -f "$B/src/test/AndroidManifest.xml" ]; then
  awk '/<application[ >]/{on=1; next} /<\/application>/{on=0} on' "$B/src/test/AndroidManifest.xml" > "$OUT/test-components.xml"
  awk -v f="$OUT/test-components.xml" '/<\/application>/{while ((getline l < f) > 0) print l} {print}' \
    "$B/src/main/AndroidManifest.xml" > "$OUT/AndroidManifest.xml"
else
  cp "$B/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
fi
rm -f "$OUT/flat/app.flata"
aapt2 compile --dir "$B/src/main/res" -o "$OUT/flat/app.flata"
rm -rf "$T/generated-sources/r" "$T/generated-sources/r-libs"; mkdir -p "$T/generated-sources/r" "$T/generated-sources/r-libs"
# the app's res is the last overlay, so it wins; R.java for the app package (kotlinc and javac see it)
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt2 link -o "$OUT/resources.ap_" --manifest "$OUT/AndroidManifest.xml" "${ASSETS[@]}" \
  -I "$FW" -I "$FWX/fw-extra.apk" --auto-add-overlay "${RES_ARGS[@]}" -R "$OUT/flat/app.flata" \
  --java "$T/generated-sources/r" --custom-package "$PKG" \
  --extra-packages com.bradalia.lib --extra-packages com.xcthings.jxlpro --extra-packages com.zhihu.matisse --output-text-symbols "$OUT/R.txt"
# library R classes (javac only): each AAR's R.txt names its symbols, the values come from the final table
sort -u "$OUT/lib-symbols.txt" | awk -v out="$T/generated-sources/r-libs" '
  NR==FNR { k=$2" "$3; line=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", line); val[k]=line; arr[k]=($1=="int[]"); next }
  {
    p=$1; t=$2; n=$3; k=t" "n; if (!(k in val)) next
    if (p!=cur) { flush(); cur=p; cls=""; body="" }
    if (t!=cls) { if (cls!="") body=body "  }\n"; body=body "  public static final class " t " {\n"; cls=t }
    if (arr[k]) body=body "    public static final int[] " n " = " val[k] ";\n"
    else body=body "    public static final int " n " = " val[k] ";\n"
  }
  function flush(  dir, f) {
    if (cur=="") return
    dir=out "/" cur; gsub(/\./, "/", dir); system("mkdir -p " dir); f=dir "/R.java"
    printf "package %s;\n\npublic final class R {\n  private R() {}\n%s  }\n}\n", cur, body > f; close(f)
  }
  END { flush() }' "$OUT/R.txt" -

# ---- 3. Robolectric build-system config (keys read by org.robolectric.internal.DefaultManifestFactory) ----
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
EOF
echo "android-prep: ${#AARS[@]} AARs, $(( ${#RES_ARGS[@]} / 2 )) with res, $(find "$T/generated-sources/r-libs" -name R.java | wc -l) library R classes"
