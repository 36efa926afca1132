# 构建的资源步骤(generate-sources)：解开 AAR，把 classes.jar 放进 target/classes，
# 用 Debian 的 aapt 为 app 和各 AAR 生成 R 与资源包，并写 Robolectric 读的 test_config.properties
set -e
t=target; mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
S=""; P=""
for f in $t/aars/*.aar; do d=$t/aar/$(basename $f .aar); mkdir -p $d; (cd $d && unzip -qo ../../../$f)
  [ -f $d/classes.jar ] && (cd $t/classes && unzip -qo ../../$d/classes.jar)
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -d $d/res ] && P="$P:$p"
done
[ -d src/main/res ] && S="-S src/main/res $S"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S ${P:+--extra-packages ${P#:}} \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/duduhelper.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/duduhelper.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.rallevel.duduhelper
P
