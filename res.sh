#!/usr/bin/env bash
# Run by Maven in target/ (argument: framework-res.apk): puts each AAR's classes into classes/,
# then has aapt compile the app's resources with the AARs' into app.apk and make R into r/.
set -e
mkdir -p classes r
cd aar
S=; P=
for a in *.aar; do
  n=${a%.aar}; mkdir -p "$n"; (cd "$n" && jar xf "../$a")
  [ -f "$n/classes.jar" ] && (cd ../classes && jar xf "../aar/$n/classes.jar")
  if [ -n "$(ls -A "$n/res" 2>/dev/null)" ]; then
    # aapt 1 reads ids only as <item type="id" .../>
    find "$n/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
    S="$S -S aar/$n/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$n/AndroidManifest.xml")"
  fi
done
cd ..
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  --extra-packages "${P#:}" -I "$1" -J r -F app.apk
