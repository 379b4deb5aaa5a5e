package com.samsung.playback.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.samsung.playback.R;

public class BadgeUtil {
    /**
     * Sets the count on a layer drawable
     *
     * @param context      Context to use
     * @param icon         A layer-drawable holding the badge layer
     * @param badgeCount   The desired number to display
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, int badgeCount) {

        BadgeDrawable badge;

        // Reuse drawable if possible
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        // The existing layer is reused only if it is already a BadgeDrawable; otherwise a new one
        // replaces it.
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(badgeCount);

        // Mutating first keeps the swapped layer from changing other drawables that share this
        // icon's state.
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }
}
