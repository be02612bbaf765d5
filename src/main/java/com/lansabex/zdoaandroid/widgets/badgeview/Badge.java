package com.lansabex.zdoaandroid.widgets.badgeview;

import android.view.View;

/**
 * A count badge drawn over the corner of another view. Setters return the badge so they chain.
 */
public interface Badge {

    /**
     * Puts the badge over target. Call once, after target is in its layout.
     */
    Badge bindTarget(View target);

    /**
     * Shows number; 0 hides the badge, a negative number shows a plain dot and numbers above 99
     * show "99+".
     */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    /**
     * Corner of the target to draw at, as Gravity flags (e.g. Gravity.END | Gravity.TOP).
     */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSp);

    /**
     * Moves the badge in from its corner by the given distances.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDp);

    Badge setShowShadow(boolean showShadow);

    /**
     * Hides the badge (sets the number to 0), fading it out when animate is true.
     */
    void hide(boolean animate);
}
