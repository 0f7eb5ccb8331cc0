/*
 * Starts the image picker with its options as intent extras, and holds the extra keys shared with
 * ImageSelectorActivity. The result reaches the caller's onActivityResult with the requestCode
 * passed in.
 */
package com.ixdetro.library.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开图片选择页；结果在 onActivityResult 中返回：
 * "select_result"（ArrayList&lt;String&gt; 图片路径）与 "type"（原样带回）
 */
public class ImageSelectorUtils {

    public static final String SELECT_RESULT = "select_result";
    public static final String TYPE = "type";
    /**
     * Package-private, since only the picker in this package reads these keys.
     */
    static final String IS_SINGLE = "is_single";
    static final String MAX_SELECT_COUNT = "max_select_count";
    static final String TITLE = "title";

    /**
     * @param isSingle       单选：点一张即返回
     * @param maxSelectCount 多选时最多可选张数
     * @param type           调用方的分类，随结果带回
     * @param title          选择页标题，为空时用默认标题
     */
    public static void openPhoto(Activity activity, int requestCode, boolean isSingle, int maxSelectCount,
                                 String type, String title) {
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(IS_SINGLE, isSingle);
        // The picker raises a value below 1 to 1.
        intent.putExtra(MAX_SELECT_COUNT, maxSelectCount);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }
}
