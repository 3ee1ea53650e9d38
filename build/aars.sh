#!/usr/bin/env bash
# Called by the pom in generate-sources with the main AARs and the test AARs (path lists).
# Copies each AAR's classes onto the class path (target/classes, target/test-classes), runs aapt
# for R (app and library packages) and the resource apk, and points Robolectric at that apk.
set -eu
main_aars=$1 test_aars=$2
t=target
mkdir -p $t/aars $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res_args=() packages=()

unpack() { # aar classes-dir -> folder it was unpacked into
  local dir=$t/aars/$(echo "$1" | sed 's#.*/repository/##; s#/#_#g')
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
  fi
  echo "$dir"
}

IFS=: read -ra list <<< "$main_aars"
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  dir=$(unpack "$aar" $t/classes)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
IFS=: read -ra list <<< "$test_aars"
for aar in "${list[@]}"; do
  [ -n "$aar" ] && unpack "$aar" $t/test-classes > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/app.apk --extra-packages "$extra"
echo "android_resource_apk=$(pwd)/$t/app.apk" > $t/test-classes/com/android/tools/test_config.properties
