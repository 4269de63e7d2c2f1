/*
 * Static pass-throughs to ViewGroup.MarginLayoutParams for relative margins and layout direction.
 * Each method takes the params object and calls the method of the same name on it, adding no
 * checks or fallbacks.
 */
package com;

import android.view.ViewGroup;

public final class MarginLayoutCompat {
    public static int getLayoutDirection(ViewGroup.MarginLayoutParams params) {
        return params.getLayoutDirection();
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams params, int marginEnd) {
        params.setMarginEnd(marginEnd);
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams params) {
        return params.getMarginStart();
    }

    public static void setLayoutDirection(ViewGroup.MarginLayoutParams params, int direction) {
        params.setLayoutDirection(direction);
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.getMarginEnd();
    }

    public static boolean isMarginRelative(ViewGroup.MarginLayoutParams params) {
        return params.isMarginRelative();
    }

    /**
     * This resolves the start and end margins against the given direction, while
     * setLayoutDirection only records the direction.
     */
    public static void resolveLayoutDirection(ViewGroup.MarginLayoutParams params, int direction) {
        params.resolveLayoutDirection(direction);
    }

    public static void setMarginStart(ViewGroup.MarginLayoutParams params, int marginStart) {
        params.setMarginStart(marginStart);
    }
}
