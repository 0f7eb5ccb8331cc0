/*
 * Maps a dialog gravity to its default slide animation resource, used when no animation is set.
 */
package com.velmefen.market.support.view.pickview.utils;

import android.view.Gravity;

import com.velmefen.market.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * Get default animation resource when not defined by the user
     */
    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Only BOTTOM has animations: slide in from the bottom when entering, slide out when
        // leaving; any other gravity returns INVALID (-1).
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.pickerview_slide_in_bottom : R.anim.pickerview_slide_out_bottom;
        }
        return INVALID;
    }
}
