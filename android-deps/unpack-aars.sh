#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies put in target/aar-files:
#  - classes.jar and libs/*.jar into target/classes (this module's jar = all AAR classes);
#  - res/ into target/aars/<group.artifact>/res for aapt, minus folders qualified v30 and up,
#    rewritten where Debian's aapt 1 can't read what aapt2 accepts (same meaning):
#    <id name=x/> -> <item type="id" name=x/>; format= dropped from <attr name="android:..">;
#    "@id/ -> "@+id/ in layouts. The old support library's res is left out (its attributes clash
#    with AndroidX's); its classes are kept for ARouter.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aars classes && mkdir -p aars classes
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$OLDPWD/$1"); fi; }
for aar in aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aars/$name
  unz "$aar" "$dir"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && unz "$j" classes
  done
  case "$name" in com.android.support.*|android.arch.*) rm -rf "$dir/res";; esac
  if [ -d "$dir/res" ]; then
    find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -exec rm -rf {} +
    find "$dir/res" -path '*/values*/*.xml' -exec perl -0pi -e 's/<id name=("[^"]*")\s*\/>/<item type="id" name=$1\/>/g; s/(<attr\s[^>]*?name="android:[^"]*")\s+format="[^"]*"/$1/g; s/(<attr\s[^>]*?)format="[^"]*"(\s+name="android:[^"]*")/$1$2/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
done
rm -rf classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA classes/module-info.class
