#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res/ for aapt; test-only AARs
# classes into target/test-classes) and makes R and the
# resource package (.ap_) with Debian's aapt. Called by the pom in generate-sources.
# Arguments: project dir, build dir, framework-res.apk.
set -euo pipefail
base=$1; target=$2; framework=$3
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
# res/ of these is not compiled: they are only parameter types and their resources need a newer framework
skip_res='appcompat-|materialdatetimepicker-'
resdirs=(); packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes"
    done
  fi
  if [[ ! $name =~ $skip_res ]] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p "$target/test-classes"
for aar in "$target"/aars-test/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] || unzip -p "$aar" classes.jar > "$target/test-aar.jar"
  [ -s "$target/test-aar.jar" ] && unzip -qo "$target/test-aar.jar" -x 'META-INF/*' -d "$target/test-classes"
  rm -f "$target/test-aar.jar"
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/newpackage.ap_"
