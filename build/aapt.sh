#!/bin/bash
# Does the Android Gradle plugin's part for Maven: puts each unpacked AAR's classes on the class path
# (target/classes), packages src/main/res with the AARs' res into target/resources.ap_ with Debian's
# aapt, writes the R classes of the library packages, and tells Robolectric where the manifest and
# resources are.
set -e
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
rm -rf "$T/res" "$T/r" "$T/generated-sources/r"
mkdir -p "$T/r"
res=() packages=()
for file in "$T"/aars/*.aar; do
  name=$(basename "$file" .aar) aar=$T/aars/$(basename "$file" .aar)/
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
    # framework-res.apk is API 29: it lacks android:lStar, which androidx.core names, so a local
    # float attr takes its place and keeps the R field ColorStateListItem_android_lStar that
    # androidx.core reads; and aapt v1 reads ids only as <item type="id">.
    mkdir -p "$T/res/$name" && cp -r "$aar"res/. "$T/res/$name"
    grep -rl lStar "$T/res/$name" | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#'
    grep -rl '<id ' "$T/res/$name" | xargs -r sed -i 's#<id name=#<item type="id" name=#g'
    res+=(-S "$T/res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The committed R classes of com.weldemex.lion and androidx.recyclerview stay the ones compiled.
rm "$T/r/com/weldemex/lion/R.java" "$T/r/androidx/recyclerview/R.java"
rm -rf "$T/classes/module-info.class" "$T/classes/META-INF/versions"
mkdir -p "$T/generated-sources" && mv "$T/r" "$T/generated-sources/r"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.weldemex.lion
PROPS
