#!/bin/sh
# The Android build steps that plain Maven lacks. exec-maven-plugin runs this in generate-sources,
# right after `dependency:build-classpath` wrote the list of all resolved AAR files (direct and
# transitive, all scopes) to $TARGET/aar/aars.txt.
#  1. unpack each AAR into $TARGET/aar/<group>.<artifact>-<version>/
#  2. unzip its classes.jar and libs/*.jar into $TARGET/classes (javac, kotlinc, surefire see them there)
#  3. aapt2 compiles src/main/res + the AARs' res/ against Debian's framework-res.apk into
#       $TARGET/resources.ap_  (resources.arsc, compiled XML, binary manifest, assets) for Robolectric,
#     ids pinned by src/main/stable-ids.txt (the ids of the committed R.java files), and writes R.java
#     into $TARGET/generated-sources/r for
#       - the app's own packages ($R_PACKAGES): the full R of the one resource table
#       - each AAR package that has resources: only the symbols of its R.txt
#         (except packages that have a committed R.java under src/main/java)
# env: BASEDIR TARGET REPO (the local Maven repository) JAR (the JDK's jar)
#      R_PACKAGES   colon-separated own packages that get an R class
#      CLASSES_ONLY regex on <group>.<artifact>-<version>: AARs whose res/ is not compiled (classes only)
set -eu
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt2 >/dev/null 2>&1 || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prepare.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
AARS=$TARGET/aar
CLASSES=$TARGET/classes
GEN=$TARGET/generated-sources/r
OUT=$TARGET/aapt
mkdir -p "$AARS" "$CLASSES" "$GEN"
rm -rf "$OUT"; mkdir -p "$OUT/r" "$OUT/compiled"
rm -f "$TARGET/resources.ap_"

unz() {  # unz ZIP DIR: unzip when installed (fast), else the JDK's jar tool
  if command -v unzip >/dev/null 2>&1; then unzip -q -o "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

# --- 1 + 2: unpack the AARs, extract their classes (once per AAR and per target/classes) ---
tr ':' '\n' < "$AARS/aars.txt" | grep '\.aar$' | while read -r aar; do
  v=$(dirname "$aar"); a=$(dirname "$v")          # $REPO/<group path>/<artifact>/<version>/x.aar
  name=$(dirname "${a#"$REPO"/}" | tr / .).$(basename "$a")-$(basename "$v")
  dir=$AARS/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unz "$aar" "$dir"
    touch "$dir/.unpacked"
  fi
  stamp=$CLASSES/META-INF/aar/$name
  if [ ! -f "$stamp" ]; then
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$j" ]; then unz "$j" "$CLASSES"; fi
    done
    mkdir -p "$CLASSES/META-INF/aar" && touch "$stamp"
  fi
done

# --- 3: aapt2 ---
# library packages with a committed R.java get no generated one
find "$BASEDIR/src/main/java" -name R.java -exec sed -n 's/^package *\([A-Za-z0-9_.]*\) *;.*/\1/p' {} + \
  | sort -u > "$OUT/committed.txt"
echo "${R_PACKAGES:-}" | tr ':' '\n' | grep -v '^$' | sort -u > "$OUT/own.txt" || true

dirs=$(ls -d "$AARS"/*/)
if [ -n "${CLASSES_ONLY:-}" ]; then
  dirs=$(for d in $dirs; do basename "$d" | grep -Eq -- "$CLASSES_ONLY" || echo "$d"; done)
fi
resdirs=""
: > "$OUT/libs.txt"
for d in $dirs; do
  [ -d "${d}res" ] && resdirs="$resdirs ${d}res"
  if [ -s "${d}R.txt" ]; then          # the library's code reads its own R class at run time
    printf '%s %s\n' "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)" "${d}R.txt" >> "$OUT/libs.txt"
  fi
done
[ -d "$BASEDIR/src/main/res" ] && resdirs="$resdirs $BASEDIR/src/main/res"   # the app's last: it wins
first=$(head -n 1 "$OUT/own.txt")
extra=$(tail -n +2 "$OUT/own.txt" | paste -sd: -)
assets=""
[ -d "$BASEDIR/src/main/assets" ] && assets="-A $BASEDIR/src/main/assets"

# compile each res dir, link them as overlays (lowest priority first, the app's last); aapt2 orders
# types like the Android Gradle plugin (anim 0x01, attr 0x03, ...) and pins ids with --stable-ids
overlays=""
for r in $resdirs; do
  z=$OUT/compiled/$(echo "$r" | tr / _).zip
  aapt2 compile --dir "$r" -o "$z"
  overlays="$overlays -R $z"
done
# shellcheck disable=SC2086
aapt2 link -o "$TARGET/resources.ap_" -I "$FRAMEWORK" --manifest "$BASEDIR/src/main/AndroidManifest.xml" \
  $overlays --auto-add-overlay $assets --stable-ids "$BASEDIR/src/main/stable-ids.txt" \
  ${first:+--java "$OUT/r" --custom-package "$first"} ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT/R.txt" 2>&1 | grep -v ': warn: ' >&2 || true
[ -f "$TARGET/resources.ap_" ] && [ -f "$OUT/R.txt" ] || { echo "android-prepare.sh: aapt2 link failed" >&2; exit 1; }
# the assets again through the jar tool, which marks names as UTF-8 (aapt2 doesn't): Robolectric reads
# unmarked names as ISO-8859-1 and can't open an asset such as 大陆出口.html
[ -z "$assets" ] || (cd "$BASEDIR/src/main" && "$JAR" uf "$TARGET/resources.ap_" assets)

# each library package: an R with only the symbols of its own R.txt, valued from the merged table
cut -d' ' -f1 "$OUT/libs.txt" | sort -u | grep -vxFf "$OUT/committed.txt" -f "$OUT/own.txt" | while read -r pkg; do
  out=$OUT/r/$(echo "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  # shellcheck disable=SC2046
  awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; kind[$2 " " $3] = $1; next }
    { k = $2 " " $3
      if (seen[k]++) next
      if (!(k in val)) { missing++; next }   # e.g. a resource of an older version of a dependency
      if (!($2 in body)) order[n++] = $2
      body[$2] = body[$2] "    public static final " kind[k] " " $3 " = " val[k] ";\n" }
    END {
      printf "/* generated by scripts/android-prepare.sh */\npackage %s;\n\npublic final class R {\n", pkg
      for (i = 0; i < n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}" }' \
    "$OUT/R.txt" $(awk -v p="$pkg" '$1 == p { print $2 }' "$OUT/libs.txt") > "$out"
done

# update $GEN only where an R.java changed, so that javac's stale-source check stays quiet
(cd "$OUT/r" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$OUT/r/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$OUT/r/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name R.java) | while read -r f; do [ -f "$OUT/r/$f" ] || rm -f "$GEN/$f"; done
echo "android-prepare.sh: $(wc -l < "$OUT/own.txt") own + $(find "$GEN" -name R.java | wc -l) R classes in all," \
  "$(echo "$resdirs" | wc -w) res dirs -> $TARGET/resources.ap_"
