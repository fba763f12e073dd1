#!/bin/sh
# Builds the app and runs its tests.
set -e
B=target; T=$B/cls/com/android/tools; rm -rf $B; mkdir -p $T
npm i --no-save --prefix $B @capacitor/android@4.8.2
C=$B/node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies -DoutputDirectory=$B/lib
aapt2 compile --dir $C/res -o $B/lib/cap.zip
CP=$B/cls:$B/lib/*; P=com.getcapacitor.android
for a in $B/lib/*.aar; do d=${a%.aar}; unzip -qo $a -d $d; CP=$CP:$d/classes.jar
[ -d $d/res ] && aapt2 compile --dir $d/res -o $d.zip
P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); done
aapt2 link -I $B/lib/android-all-*.jar --manifest src/main/AndroidManifest.xml -A src/main/assets -A $C/assets \
 $B/lib/*.zip --extra-packages $P --java $B/gen -o $B/app.apk
rm $B/gen/ru/calretra/app/R.java
javac -d $B/cls -cp "$CP" $(find src $C/java $B/gen -name '*.java')
echo "android_resource_apk=$PWD/$B/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml" > $T/test_config.properties
java -cp "$CP" org.junit.runner.JUnitCore ru.calretra.app.MainActivityTest
