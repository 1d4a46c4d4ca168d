#!/usr/bin/env bash
# Puts the AARs' classes on the class path and runs Debian's aapt over the app's and the AARs' res.
# Args: basedir builddir framework-apk extra-packages
set -euo pipefail
BASE="$1"; OUT="$2"; FRAMEWORK="$3"; EXTRA="$4"
NEWER_FRAMEWORK_ATTRS="${NEWER_FRAMEWORK_ATTRS:-lStar}"
mkdir -p "$OUT/aar" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

extract() { # zip dest [entries...]
  local zip="$1" dest="$2"; shift 2
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dest" 2>/dev/null || true
  else (mkdir -p "$dest" && cd "$dest" && jar xf "$zip" "$@" 2>/dev/null) || true; fi
}

RES_ARGS=(); PKGS=()
for scope in main test; do
  [ -d "$OUT/aar-files/$scope" ] || continue
  for aar in "$OUT"/aar-files/$scope/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$OUT/aar/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; extract "$aar" "$dir"
      if [ -d "$dir/res" ]; then
        # aapt1 knows neither aapt2's <id name=".."/> shorthand nor attributes newer than API 29.
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
        # aapt1 refuses a format on a framework attribute, and an @id/ reference to an id no file declares.
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<attr format="[^"]*" name="android:([^"]+)"#<attr name="android:\1"#g'
        ids=$(grep -rhoE '"@id/[A-Za-z0-9_]+"' "$dir/res" 2>/dev/null | sed -E 's#"@id/(.*)"#\1#' | sort -u || true)
        if [ -n "$ids" ]; then
          mkdir -p "$dir/res/values"
          { echo '<resources>'; for id in $ids; do echo "  <item type=\"id\" name=\"$id\"/>"; done; echo '</resources>'; } > "$dir/res/values/prep_ids.xml"
        fi
        for attr in $NEWER_FRAMEWORK_ATTRS; do
          find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E "s#<attr name=\"android:$attr\"\s*/>##g; s#android:$attr=\"[^\"]*\"##g"
        done
      fi
      touch "$dir/.done"
    fi
    dest="$OUT/classes"; [ "$scope" = test ] && dest="$OUT/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      extract "$jar" "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ -n "$pkg" ] && PKGS+=("$pkg")
    fi
  done
done

ALL_PKGS="$EXTRA"
for p in "${PKGS[@]}"; do ALL_PKGS="$ALL_PKGS:$p"; done
rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$ALL_PKGS" \
  --min-sdk-version 21 \
  -F "$OUT/resources.ap_"
