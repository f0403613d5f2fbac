#!/bin/bash
# Puts the classes of each AAR on the class path, unpacks the viewpagerindicator apklib (its
# sources and res are built with the app) and links src/main/res with the libraries' res, making
# R.java for the app and for each library whose code reads its own R. Argument: the build folder.
set -e
t=${1:-target}
out=$t/generated-sources/r; mkdir -p $out $t/classes
res=(); pk=()
for a in $t/aars/*.aar; do
  d=$t/aar/$(basename $a .aar); mkdir -p $d
  unzip -qo $a 'classes.jar' 'R.txt' 'AndroidManifest.xml' 'res/*' -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*' || true
  [ -s $d/R.txt ] || continue
  [ -d $d/res ] && res+=(-S $d/res)
  pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
for a in $t/aars/*.apklib; do
  # only the circle indicator is used: the tab indicators don't build against the current framework
  unzip -qo $a 'src/com/viewpagerindicator/CirclePageIndicator.java' 'src/com/viewpagerindicator/PageIndicator.java' 'res/*' -d $t/apklib
  res+=(-S $t/apklib/res); pk+=(com.viewpagerindicator)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets --extra-packages $(IFS=:; echo "${pk[*]}") \
  -I /usr/share/android-framework-res/framework-res.apk -J $out -F $t/resources.ap_
# the first commit holds the app's own Manifest class
rm -f $out/com/dallevik/canchallena/androidapp/Manifest.java
