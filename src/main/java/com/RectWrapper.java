/*
 * Supplies one fixed Rect as a RectProvider. getRect returns the same instance every time, so
 * changes made to it show through.
 */
package com;

import android.graphics.Rect;

public final class RectWrapper extends RectProviders.RectProvider {
    public final Rect rect;

    public RectWrapper(Rect rect) {
        this.rect = rect;
    }

    @Override
    public final Rect getRect() {
        return rect;
    }
}
