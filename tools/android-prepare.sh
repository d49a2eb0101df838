#!/usr/bin/env bash
# Puts the AARs that Maven copied under target/ on the class path and makes R with Debian's aapt.
#   main <framework-res.apk>: classes of target/aars into target/classes, R and target/resources.ap_
#   test: classes of target/aars-test into target/test-classes, and Robolectric's test_config
set -euo pipefail
mode=$1
t=target
if [ "$mode" = main ]; then
  mkdir -p $t/classes $t/generated-sources/r
  res=() pkgs=()
  for aar in $t/aars/*.aar; do
    d=$t/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd $t/classes && jar xf "$OLDPWD/$j")
    done
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
  rm -rf $t/classes/META-INF/*.SF $t/classes/META-INF/*.RSA $t/classes/META-INF/*.DSA
  extra=$(IFS=:; echo "${pkgs[*]}")
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I "$2" -J $t/generated-sources/r --extra-packages "$extra" -F $t/resources.ap_
else
  mkdir -p $t/test-classes/com/android/tools
  for aar in $t/aars-test/*.aar; do
    [ -f "$aar" ] || continue
    d=$t/aar-unpacked-test/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$aar")
    [ -f "$d/classes.jar" ] && (cd $t/test-classes && jar xf "$OLDPWD/$d/classes.jar")
  done
  cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=hr.drarevio.educationalapp
PROPS
fi
