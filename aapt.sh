#!/bin/sh
# Unpacks each AAR copied by maven-dependency-plugin, puts its classes on the class path
# (target/classes) and runs aapt over the app's res and the AARs' res, making R.java and
# the resource package that Robolectric loads.
set -e
aars=$1; classes=$2; target=$3
res="-S src/main/res"
pkgs=""
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
  fi
  if [ -f "$dir/classes.jar" ]; then (cd "$classes" && jar xf "$dir/classes.jar"); fi
  for lib in "$dir"/libs/*.jar; do
    [ -f "$lib" ] && (cd "$classes" && jar xf "$lib")
  done
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "${pkgs#:}"
# R classes go straight to the class path: the first commit's own R.java copies share their
# source path, so they cannot be told apart by the compiler's excludes.
find "$target/generated-sources/r" -name R.java > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$classes" @"$target/r-sources.txt"
