/*
 * Reads an asset file as UTF-8 text, line by line, into one string.
 */
package com.velmefen.market.support.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 里的 json 文件
 */
public class GetJsonDataUtil {

    /**
     * 读取失败时返回空串
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators and none are added back, so lines "a" and "b"
                // come back as "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            DebugLog.e("GetJsonDataUtil", e.toString());
        }
        return sb.toString();
    }
}
