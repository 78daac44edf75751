#!/usr/bin/env bash
# Build step run by Maven at generate-sources: puts the AARs' classes on the class path,
# merges their resources and assets, and runs Debian's aapt once to make R and the resource apk.
set -euo pipefail
target="$1"; framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"; gen="$target/generated-sources/r"; assets="$target/merged-assets"
mkdir -p "$aars" "$gen" "$assets" "$target/classes" "$target/test-classes"

unpack() { # aar, destination of its classes
  local aar="$1" dest="$2" name dir
  name="$(basename "$aar" .aar)"; dir="$aars/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g; s#(<attr) format="[^"]*" (name="android:[^"]+")#$1 $2#g; s#(<attr name="android:[^"]+") format="[^"]*"#$1#g; s#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="$1">$2</item>#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec perl -pi -e 's#="\@id/#="\@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qqo "$jar" -x "META-INF/MANIFEST.MF" -d "$dest" 2>/dev/null || [ $? -eq 11 ]
  done
  echo "$dir"
}

runtime=(); test_only=()
IFS=: read -r -a runtime < <(cat "$target/aars-runtime.txt"; echo)
IFS=: read -r -a all < <(cat "$target/aars-test.txt"; echo)
for a in "${all[@]}"; do
  [ -n "$a" ] || continue
  case ":$(cat "$target/aars-runtime.txt"):" in *":$a:"*) ;; *) test_only+=("$a");; esac
done

res_args=(); pkgs=()
for a in "${runtime[@]}"; do
  [ -n "$a" ] || continue
  dir="$(unpack "$a" "$target/classes")"
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$assets/"
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for a in "${test_only[@]}"; do unpack "$a" "$target/test-classes" >/dev/null; done

[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
# every package that the built code imports R from
while read -r p; do pkgs+=("$p"); done < <(grep -rhoE '^import [a-zA-Z0-9_.]+\.R(2)?(\$[a-z]+)?;' "$base/src/main/java" "$base/stubs/java" 2>/dev/null \
  | sed -E 's/^import ([a-zA-Z0-9_.]+)\.R.*/\1/' | sort -u)
manifest_pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1)"
extra="$(printf '%s\n' "${pkgs[@]}" | grep -v "^$manifest_pkg\$" | sort -u | paste -sd: -)"

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$assets" -J "$gen" -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
