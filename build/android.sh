#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes in target/classes, and links src/main/res with theirs through Debian's aapt
# into R (target/generated-sources/r) and target/resources.ap_ for Robolectric.
# $1: the class path of Jetifier (build/Jetify.java).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    # aapt 1 knows ids only as <item type="id">
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" ?/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    # nor ids named before the line that declares them, nor constraintlayout 2's barrierMargin
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' -e '/barrierMargin/d' {} + 2>/dev/null || true
    # a library built on the old support library alone is moved to AndroidX, as Gradle's Jetifier does
    if [ -f "$d/classes.jar" ]; then
      refs=$( (unzip -p "$d/classes.jar" | grep -aoE 'android/support/|androidx/' || true) | sort -u | tr '\n' ' ')
      if [ "$refs" = "android/support/ " ]; then java -cp "$1" build/Jetify.java "$d/classes.jar"; fi
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $t/classes
    done
    touch "$d"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && {
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  }
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A src/main/assets \
  -J $t/generated-sources/r -F $t/resources.ap_
