/*
 * Holds an abstract provider type whose subclasses each return a Rect.
 */
package com;

import android.graphics.Rect;

public final class RectProviders {
    public abstract static class RectProvider {
        public abstract Rect getRect();
    }
}
