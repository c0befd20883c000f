#!/usr/bin/env bash
# Android library + resource step for a plain-Maven / Robolectric build (no Gradle, no SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has written
# target/aar-main.txt (runtime AARs) and target/aar-all.txt (all AARs, incl. test scope).
#   1. unpacks each AAR to target/aar/<name>/ and copies classes.jar + libs/*.jar into
#      target/classes (test-only AARs into target/test-classes): javac and surefire put
#      those directories on their class paths, so no system-scope or manifest tricks;
#   2. rewrites the few aapt2-only constructs in AAR res that Debian's aapt (v1) rejects;
#   3. builds target/fw-ext/fw-ext.apk: a tiny extra "android" package with framework
#      attrs newer than Android 10 (android:lStar ...) at their real ids from android-all;
#   4. runs aapt: app res first, then every AAR res in Maven's order, as overlays
#      -> target/resources.ap_, app R.java, R.txt;
#   5. writes each library's R.java (the symbols of its own R.txt, values from aapt's R.txt);
#   6. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# usage: android-res.sh <basedir> <android-all.jar>
set -euo pipefail

BASE=$(cd "$1" && pwd)
ANDROID_ALL_JAR=$2
T=${ANDROID_RES_TARGET:-$BASE/target}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-35}
APP_PKG=${APP_PKG:-com.example.karaokeonline}
GEN=$T/generated-sources/aapt          # added as a source root by exec-maven-plugin

command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_ALL_JAR" ] || { echo "android-all jar missing: $ANDROID_ALL_JAR" >&2; exit 1; }

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
mapfile -t MAIN_AARS < <(aars "$T/aar-main.txt")
mapfile -t ALL_AARS < <(aars "$T/aar-all.txt")
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"

# ---- 1+2: unpack -----------------------------------------------------------------
unpack() {   # <aar> <class dir>; prints the unpacked dir
  local aar=$1 dest=$2 d j
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ]; then
      # <id name="x"/> -> <item type="id" name="x"/>; no format= on framework attrs
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/ s/ format="[^"]*"//' {} +
      # aapt v1 rejects @id/x before the @+id/x that declares it in the same file
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || unzip -q -o "$j" -d "$dest"; fi
  done
  echo "$d"
}

RES_DIRS=("$BASE/src/main/res")
LIBS=()                                  # "<package> <R.txt>" of libraries that have an R
declare -A SEEN=()
for aar in "${MAIN_AARS[@]}"; do
  SEEN[$aar]=1
  d=$(unpack "$aar" "$T/classes")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_DIRS+=("$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && LIBS+=("$p $d/R.txt")
  fi
done
for aar in "${ALL_AARS[@]}"; do          # test-only AARs: androidx.test:monitor, ...
  [ -n "${SEEN[$aar]:-}" ] || unpack "$aar" "$T/test-classes" >/dev/null
done

# ---- 3: framework attrs newer than framework-res.apk (Android 10) --------------------
FW=$T/fw-ext
rm -rf "$FW"; mkdir -p "$FW/res/values"
"$AAPT" dump resources "$FRAMEWORK_RES" \
  | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FW/known.txt"
grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "${RES_DIRS[@]}" "$BASE/src/main/AndroidManifest.xml" \
  | sed -E 's/^name="android:([^"]+)"$/\1/; s/^android:([^=]+)=$/\1/' | sort -u > "$FW/used.txt"
comm -23 "$FW/used.txt" "$FW/known.txt" > "$FW/missing.txt"
javap -constants -cp "$ANDROID_ALL_JAR" 'android.R$attr' \
  | sed -n 's/.* int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > "$FW/ids.txt"
{ echo '<resources>'
  while read -r name; do
    id=$(awk -v n="$name" '$1==n {print $2}' "$FW/ids.txt")
    [ -n "$id" ] || continue
    printf '  <attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>\n' "$name"
    printf '  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$id"
  done < "$FW/missing.txt"
  echo '</resources>'; } > "$FW/res/values/attrs.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$FW/AndroidManifest.xml"
INCLUDES=(-I "$FRAMEWORK_RES")
if grep -q '<attr ' "$FW/res/values/attrs.xml"; then
  "$AAPT" package -f -x -M "$FW/AndroidManifest.xml" -S "$FW/res" -F "$FW/fw-ext.apk"
  INCLUDES+=(-I "$FW/fw-ext.apk")
fi

# ---- 3b: pin the app's ids to the committed R.java --------------------------------------
# src/main/res is copied to target/app-res with a values/public.xml that gives each resource
# res holds the id R.java gives it (and declares every R.java id as an <item type="id">).
COMMITTED_R=$BASE/src/main/java/${APP_PKG//.//}/R.java
if [ -f "$COMMITTED_R" ]; then
  rm -rf "$T/app-res"; cp -r "$BASE/src/main/res" "$T/app-res"
  python3 - "$COMMITTED_R" "$T/app-res" <<'PY'
import os, re, sys
r_java, res = sys.argv[1], sys.argv[2]
ids, cur = {}, None
for line in open(r_java, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m: cur = m.group(1); continue
    m = re.search(r"static final int (\w+) *= *(-?\d+);", line)
    if m: ids[(cur, m.group(1))] = int(m.group(2))
held = set()                                   # (type, name as written in res)
for d in os.listdir(res):
    typ = d.split("-")[0]
    for f in os.listdir(os.path.join(res, d)):
        if typ != "values":
            held.add((typ, f.split(".")[0])); continue
        text = open(os.path.join(res, d, f), encoding="utf-8").read()
        for tag, name in re.findall(r'<(color|dimen|string|style|drawable|integer|bool|array|string-array|integer-array)\s[^>]*?name="([^"]+)"', text):
            held.add(({"string-array": "array", "integer-array": "array"}.get(tag, tag), name))
out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
out += ['  <item type="id" name="%s"/>' % n for (t, n) in ids if t == "id"]
for (t, n) in sorted(ids):
    name = n if t == "id" else next((h for (ht, h) in held if ht == t and h.replace(".", "_") == n), None)
    if name: out.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, name, ids[(t, n)] & 0xffffffff))
out.append("</resources>")
os.makedirs(os.path.join(res, "values"), exist_ok=True)
open(os.path.join(res, "values", "public.xml"), "w").write("\n".join(out) + "\n")
PY
  RES_DIRS[0]=$T/app-res
fi

# ---- 4: aapt -------------------------------------------------------------------------
RES_ARGS=(); for r in "${RES_DIRS[@]}"; do RES_ARGS+=(-S "$r"); done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
rm -rf "$GEN" "$T/aapt-symbols"; mkdir -p "$GEN" "$T/aapt-symbols"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" "${INCLUDES[@]}" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -J "$GEN" --output-text-symbols "$T/aapt-symbols" -F "$T/resources.ap_" \
  2> >(grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' >&2)

# ---- 5: library R classes --------------------------------------------------------------
for lib in "${LIBS[@]}"; do
  read -r pkg rtxt <<< "$lib"
  out=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  sort -k2,2 -s "$rtxt" | awk -v pkg="$pkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    FNR == 1  { print "package " pkg ";\npublic final class R {" }
    { k = $2 " " $3
      if (!(k in val)) { miss++; next }   # symbols of library versions not in this build
      if ($2 != cur) { if (cur != "") print "  }"; cur = $2; print "  public static final class " cur " {" }
      print "    public static final " $1 " " $3 " = " val[k] ";" }
    END { if (cur != "") print "  }"; print "}"
          if (miss) print "android-res: " pkg ": " miss " R.txt symbols not in this build, left out" > "/dev/stderr" }' "$T/aapt-symbols/R.txt" - > "$out"
done

# ---- committed R.java for the app package (optional) -----------------------------------
# If src/main/java/<app pkg>/R.java exists, it is the app's R: aapt's copy leaves the
# source root, and every id in the committed file must equal the id aapt assigned
# (res/values/public.xml pins them); otherwise the build fails here.
if [ -f "$COMMITTED_R" ]; then
  mv "$GEN/${APP_PKG//.//}/R.java" "$T/aapt-app-R.java"
  awk 'NR == FNR { if ($1 == "int") val[$2 " " $3] = $4; next }
       /static final class/ { cur = $5 }
       /static final int [A-Za-z0-9_]+ *= *-?[0-9]+;/ {
         name = $5; v = $7; sub(/;.*/, "", v); want = sprintf("0x%08x", v + 0)
         if (val[cur " " name] == "") next      # a resource that res does not hold (yet)
         n++
         if (val[cur " " name] != want) { bad++; print "android-res: R." cur "." name " is " want " in the committed R.java, aapt gave " val[cur " " name] > "/dev/stderr" } }
       END { printf "android-res: committed R.java: %d ids checked, %d differ\n", n, bad; exit bad > 0 }' \
    "$T/aapt-symbols/R.txt" "$COMMITTED_R"
fi

# ---- 6: Robolectric build-system config ----------------------------------------------
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-res: ${#MAIN_AARS[@]} AARs (${#RES_DIRS[@]} res dirs incl. app), R for $APP_PKG + ${#LIBS[@]} library packages, extra framework attrs: $(grep -c '<attr ' "$FW/res/values/attrs.xml" || true)"
