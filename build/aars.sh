#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts the classes of their classes.jar into
# target/classes (so that javac and the tests see them), and generates R with Debian's aapt from the manifest, src/main/res and
# each AAR's res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/generated-sources/r
if [ ! -f $t/aars/.done ]; then
  mkdir -p $t/classes
  for a in $t/aars/*.aar; do
    d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$a")")
    [ -f "$d/classes.jar" ] && (cd $t/classes && jar xf "../aars/$(basename "$d")/classes.jar")
  done
  rm -rf $t/classes/META-INF
  touch $t/aars/.done
fi
res=()
for r in $t/aars/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
pkgs=$(for m in $t/aars/*/AndroidManifest.xml; do
  d=$(dirname "$m"); [ -f "$d/classes.jar" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1
done | sort -u | paste -sd:)
pkgs="$pkgs:com.solvelix.realtime.radar.weather.forecast:butterknife:com.wang.avi"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ --extra-packages "$pkgs"
