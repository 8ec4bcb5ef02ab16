#!/usr/bin/env bash
# The Android side of the build, run by Maven (pom.xml) once the libraries are resolved:
#   build.sh main EXCLUDES  aapt (R + resource apk), kotlinc with the synthetic-views plugin, javac -> target/classes
#   build.sh test           the tests -> target/test-classes
# EXCLUDES: paths under src/main/java left out of the build, colon separated (the pom's build.excludes).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PACKAGE=fr.velnerel.idealtester
R_PACKAGES=fr.velnerel.ddi:fr.brasano.support:fr.brasano.ddi.dwilens_lib:fr.velnerel.dwilen2.core.lib:fr.velnerel.dwilen3.core:fr.velnerel.dwilen3bis.core:fr.velnerel.dwilen4.core
KOTLINC_CP=$(ls $T/kotlinc/*.jar | grep -v android-extensions | tr '\n' ':')
KAPT_SOURCES=src/main/java/fr/velnerel/distractiondwilenlib # Kotlin sources whose Room annotations kapt processes

kotlinc() {
  java -Xmx${KOTLINC_XMX:-4g} -Xss8m -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler "$@"
}

unpack_aars() {
  rm -rf $T/aar $T/aar-classes && mkdir -p $T/aar $T/aar-classes
  for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    mkdir -p $T/aar/$n && unzip -qq -o "$a" -d $T/aar/$n
    [ -f $T/aar/$n/classes.jar ] && unzip -qq -o $T/aar/$n/classes.jar -d $T/aar-classes
    for l in $T/aar/$n/libs/*.jar; do [ -f "$l" ] && unzip -qq -o "$l" -d $T/aar-classes; done
    if [ -d $T/aar/$n/res ]; then
      # aapt v1 can't read three newer constructs; these edits keep their meaning
      find $T/aar/$n/res -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
      find $T/aar/$n/res -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    fi
  done
}

run_aapt() {
  local res=() pkgs=$R_PACKAGES
  for d in $T/aar/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  done
  rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
    -S src/main/res "${res[@]}" ${ASSETS:+-A src/main/assets} --extra-packages "$pkgs" \
    -J $T/generated-sources/r -F $T/resources.ap_
}

patch_plugin() {
  # The synthetic-views plugin reports itself as removed with an ERROR from Kotlin 1.8 on; make that a WARNING.
  python3 scripts/patch_plugin.py $T/kotlinc/kotlin-android-extensions-*.jar $T/kotlin-android-extensions.jar
}

run_kapt() { # $1 = class path; Room's processor over KAPT_SOURCES -> generated-sources/kapt (joins javac)
  local srcs ap=() opens=() j p k=plugin:org.jetbrains.kotlin.kapt3
  rm -rf $T/generated-sources/kapt $T/kapt && mkdir -p $T/generated-sources/kapt $T/kapt/stubs $T/kapt/classes $T/kapt/out
  srcs=$(grep "^$KAPT_SOURCES/.*\.kt$" $T/sources.txt || true)
  [ -n "$srcs" ] || return 0
  for j in $T/kapt-lib/*.jar $T/kotlinc/kotlin-stdlib-*.jar $T/kotlinc/kotlin-reflect-*.jar; do
    [[ $j == *annotation-processing* ]] || ap+=(-P "$k:apclasspath=$j")
  done
  # kapt drives javac's internals, which JDK 16+ keeps closed
  for p in api code comp file jvm main parser processing tree util; do opens+=(--add-opens=jdk.compiler/com.sun.tools.javac.$p=ALL-UNNAMED); done
  java -Xmx${KOTLINC_XMX:-4g} -Xss8m "${opens[@]}" -cp "$KOTLINC_CP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
    -d $T/kapt/out -cp "$T/kotlin-classes:$1" -jvm-target 17 -no-stdlib -no-reflect -nowarn -Xskip-metadata-version-check \
    -Xnullability-annotations=@android.annotation:ignore -Xnullability-annotations=@androidx.annotation:ignore \
    -Xplugin=$(ls $T/kapt-lib/kotlin-annotation-processing-embeddable-*.jar) -P $k:aptMode=stubsAndApt \
    -P $k:sources=$T/generated-sources/kapt -P $k:classes=$T/kapt/classes -P $k:stubs=$T/kapt/stubs "${ap[@]}" $srcs
}

sources() { # $1 = excludes; prints the main sources left in the build
  local ex=() e
  IFS=: read -ra ex <<< "$1"
  find src/main/java $(ls -d stubs/main 2>/dev/null) -name '*.kt' -o -name '*.java' | sort | while read -r f; do
    for e in "${ex[@]}"; do [ -n "$e" ] && [[ "$f" == src/main/java/$e || "$f" == src/main/java/$e/* ]] && continue 2; done
    echo "$f"
  done
  find $T/generated-sources/r -name '*.java'
}

main() {
  [ -d src/main/assets ] && ASSETS=1
  unpack_aars
  run_aapt
  patch_plugin
  sources "$1" > $T/sources.txt
  local cp
  cp="$(cat $T/classpath.txt):$(find $T/aar -name '*.jar' | sort | tr '\n' ':')"
  echo "$cp" > $T/main-classpath.txt
  rm -rf $T/kotlin-classes $T/classes && mkdir -p $T/kotlin-classes $T/classes
  local layouts
  layouts=src/main/res
  kotlinc -d $T/kotlin-classes -cp "$cp" -jvm-target 17 -no-stdlib -no-reflect -nowarn \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -Xnullability-annotations=@androidx.annotation:ignore \
    -Xplugin=$T/kotlin-android-extensions.jar \
    -P "plugin:org.jetbrains.kotlin.android:package=$PACKAGE" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$layouts" \
    -P "plugin:org.jetbrains.kotlin.android:features=views" \
    $(cat $T/sources.txt)
  run_kapt "$cp"
  { grep '\.java$' $T/sources.txt; find $T/generated-sources/kapt -name '*.java'; } > $T/java-sources.txt || true
  if [ -s $T/java-sources.txt ]; then
    javac -nowarn -encoding UTF-8 -proc:none --release 17 -d $T/classes -cp "$T/kotlin-classes:$cp" @$T/java-sources.txt 2>&1 | grep -v '^Note:' || true
    [ "${PIPESTATUS[0]}" = 0 ] || exit 1
  fi
  cp -r $T/kotlin-classes/. $T/classes/
}

stub_host() {
  # For the REST stand-in (stubs/host/stubhost/rest): every https host named in the code, mapped to the stand-in's
  # loopback address (one per worktree), and a certificate for those names that the tests' JVM trusts.
  local addr hosts
  addr=127.0.$(( $(echo "$PWD" | cksum | cut -d' ' -f1) % 250 + 1 )).1
  hosts=$(grep -rhoE 'https://[A-Za-z0-9.-]+' src/main stubs/main | cut -c9- | sort -u)
  printf '%s %s\n127.0.0.1 localhost %s\n' "$addr" "$(echo $hosts)" "${HOSTNAME:-}" > $T/stub-hosts
  [ "$(cat $T/stub-host.names 2>/dev/null)" = "$hosts" ] && [ -f $T/stub-trust.p12 ] && return
  rm -f $T/stub-host.p12 $T/stub-trust.p12
  keytool -genkeypair -alias stubhost -keyalg EC -groupname secp256r1 -dname CN=stubhost -validity 3650 \
    -ext "SAN=$(echo "$hosts" | sed 's/^/dns:/' | paste -sd,)" -keystore $T/stub-host.p12 -storetype PKCS12 -storepass stubhost
  keytool -exportcert -rfc -alias stubhost -keystore $T/stub-host.p12 -storepass stubhost -file $T/stub-host.pem
  keytool -importcert -noprompt -alias stubhost -file $T/stub-host.pem -keystore $T/stub-trust.p12 -storetype PKCS12 -storepass stubhost
  echo "$hosts" > $T/stub-host.names
}

test_build() {
  stub_host
  mkdir -p $T/test-classes/com/android/tools
  cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$PACKAGE
PROPS
  local cp srcs
  cp="$T/classes:$(cat $T/test-classpath.txt):$(cat $T/main-classpath.txt)"
  srcs=$(find src/test/java stubs/host -name '*.kt' -o -name '*.java' 2>/dev/null || true)
  [ -n "$srcs" ] || return 0
  kotlinc -d $T/test-classes -cp "$cp" -Xfriend-paths=$T/classes -jvm-target 17 -no-stdlib -no-reflect -nowarn -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -Xnullability-annotations=@androidx.annotation:ignore $srcs
  local js
  js=$(echo "$srcs" | grep '\.java$' || true)
  [ -z "$js" ] || javac -nowarn -encoding UTF-8 -proc:none --release 17 -d $T/test-classes -cp "$T/test-classes:$cp" $js
  [ -d src/test/resources ] && cp -r src/test/resources/. $T/test-classes/ || true
}

case "$1" in
  main) main "${2:-}" ;;
  test) test_build ;;
esac
