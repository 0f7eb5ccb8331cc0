/*
 * Stand-in for appcompat-v7's ContextThemeWrapper, which no cached artifact holds. Glide's
 * DrawableDecoderCompat names it; on a JVM the class must exist for Glide to load at all, and
 * Glide then falls back to ResourcesCompat when AppCompatResources is missing, as on a device.
 */
package android.support.v7.view;

import android.content.Context;
import android.content.res.Resources;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {

    public ContextThemeWrapper(Context base, Resources.Theme theme) {
        super(base, theme);
    }
}
