set -e
npm i --no-save @capacitor/android@4.8.2
C=node_modules/@capacitor/android/capacitor/src/main
mvn -q dependency:copy-dependencies
mkdir -p target/aar target/gen
S="-S $C/res"
P=com.getcapacitor.android
for a in target/dependency/*.aar; do
  d=target/aar/${a##*/}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
sed -i 's/<id /<item type="id" /' target/aar/*/res/values/values.xml
aapt package -f -m -J target/gen -M src/main/AndroidManifest.xml -S src/main/res $S -A src/main/assets -A $C/assets --auto-add-overlay --extra-packages $P -I target/dependency/android-all-*.jar -F target/app.ap_
rm target/gen/us/elbelor/scrapr/R.java
javac -nowarn -d target/classes -cp "target/classes:target/dependency/*" $(find $C/java target/gen -name '*.java')
mvn test -Dmaven.compiler.source=17 -Dmaven.compiler.target=17
