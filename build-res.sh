#!/usr/bin/env bash
# Build step run by Maven (pom.xml): unpacks each AAR that Maven copied, puts its classes on the
# class path (target/classes, or target/test-classes for test AARs), and has Debian's aapt make R
# and target/resources.ap_ from the app's res, manifest and assets plus the AARs' res.
set -eu
cd "$(dirname "$0")"
res=()
mkdir -p target/aar
for scope in main test; do
  dest=target/classes; [ $scope = test ] && dest=target/test-classes
  mkdir -p $dest
  for aar in target/aar-$scope/*.aar; do
    [ -f "$aar" ] || continue
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $dest
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:org.rajawali3d \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
