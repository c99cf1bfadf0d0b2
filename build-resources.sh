#!/usr/bin/env bash
# Run by Maven: unpacks the AARs and makes every R and the resource apk for Robolectric.
set -e
t=target
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
packages=com.htd.livewallpaper
for aar in $t/dependency/*.aar; do
    d=$t/unpacked/$(basename $aar)
    mkdir -p $d && unzip -qo $aar -d $d
    unzip -qo $d/classes.jar -d $t/classes
    [ ! -d $d/res ] || res+=" -S $d/res"
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets --auto-add-overlay --extra-packages $packages \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' $PWD/$t/app.ap_ $PWD/src/main/AndroidManifest.xml \
    > $t/test-classes/com/android/tools/test_config.properties
