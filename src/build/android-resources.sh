#!/bin/bash
# Puts the classes of the AARs that maven-dependency-plugin copied on the class path
# (unzipped into target/classes or target/test-classes), then runs Debian's aapt over
# the app's res/ plus every AAR's res/. aapt writes R.java for the app package and for
# each AAR package whose R class the AAR classes use (--extra-packages), and the
# resource apk that Robolectric loads (named in test_config.properties).
# Usage: android-resources.sh AAPT FRAMEWORK_APK MANIFEST APP_RES APP_ASSETS AAR_DIR CLASSES TEST_CLASSES GEN_DIR OUT_APK APKLIB_DIR
# Each apklib in APKLIB_DIR (Android-PullToRefresh) is unzipped beside it: its src/ (less extras/) is a
# source root of the pom, its res/ is packaged like an AAR's.
# (AAPT ending in aapt2 switches to aapt2 compile + link; APP_ASSETS may be missing)
set -euo pipefail
aapt=$1 framework=$2 manifest=$3 appres=$4 appassets=$5 aardir=$6 classes=$7 testclasses=$8 gen=$9 apk=${10} apklibdir=${11}
nonempty() { [ -d "$1" ] && [ -n "$(find "$1" -type f -print -quit)" ]; }

explode() {  # $1: folder of *.aar files, $2: where their classes go
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
explode "$aardir/main" "$classes"
explode "$aardir/test" "$testclasses"

res=()                         # resource folders of the AARs that have any
assets=()                      # -A folders: the app's, then the AARs'
if nonempty "$appassets"; then assets+=(-A "$appassets"); fi
pkgs=()
for d in "$aardir"/main/*/; do
  d=${d%/}
  if nonempty "$d/res"; then res+=("$d/res"); fi
  if nonempty "$d/assets"; then assets+=(-A "$d/assets"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  # an R class only for the AAR packages whose R some AAR class uses
  if [ -n "$pkg" ] && grep -rqaF "${pkg//.//}/R\$" "$classes"; then
    pkgs+=("$pkg")
  fi
done
for lib in "$apklibdir"/*.apklib; do
  [ -e "$lib" ] || continue
  d=${lib%.apklib}
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$lib" -d "$d"
  rm -rf "$d"/src/com/handmark/pulltorefresh/library/extras
  res+=("$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi

rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"   # aapt won't create -J itself
if [[ $(basename "$aapt") == aapt2* ]]; then
  # aapt2: compile each res folder, then link; -R overlays: the later one wins
  flat=$(dirname "$apk")/aapt2-flat; rm -rf "$flat"; mkdir -p "$flat"
  overlays=()
  for ((i=${#res[@]}-1; i>=0; i--)); do
    "$aapt" compile --dir "${res[$i]}" -o "$flat/lib$i.zip"
    overlays+=(-R "$flat/lib$i.zip")
  done
  "$aapt" compile --dir "$appres" -o "$flat/app.zip"
  set -x
  "$aapt" link --auto-add-overlay -I "$framework" --manifest "$manifest" \
    "${overlays[@]}" -R "$flat/app.zip" "${assets[@]}" \
    "${extra[@]}" --java "$gen" -o "$apk"
else
  # aapt: the first -S wins over the later ones
  args=(-S "$appres")
  for r in "${res[@]}"; do args+=(-S "$r"); done
  set -x
  "$aapt" package -f -m --auto-add-overlay \
    -M "$manifest" "${args[@]}" "${assets[@]}" -I "$framework" \
    "${extra[@]}" -J "$gen" -F "$apk"
fi
