#!/usr/bin/env bash
# 构建前准备：解包 AAR，用 aapt 生成 R 与资源包，写 Robolectric 的 test_config.properties
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES_ARGS=()
PKGS=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        case "$name" in
            androidx.test.*) unzip -qo "$dir/classes.jar" -d $T/test-classes -x 'META-INF/*' ;;
            *) unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' ;;
        esac
    fi
    case "$name" in androidx.*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
mkdir -p src/main/res
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FRAMEWORK_RES" -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$EXTRA"
# Manifest.java 已在源码中
rm -f $T/generated-sources/r/com/velmefen/market/Manifest.java
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.velmefen.market
PROPS
