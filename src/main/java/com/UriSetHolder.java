/*
 * Value objects compared by content. UriSetHolder uses its set of URIs, and UriFlagPair uses its
 * flag and Uri; in each, hashCode is built from the same fields as equals.
 */
package com;

import android.net.Uri;

import java.util.HashSet;

public final class UriSetHolder {
    public final HashSet uris = new HashSet<>();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass check, rather than instanceof, means only an object of exactly this class
        // can be equal.
        return o != null && getClass() == o.getClass() && uris.equals((((UriSetHolder) o).uris));
    }

    @Override
    public final int hashCode() {
        return uris.hashCode();
    }

    public static final class UriFlagPair {
        public final boolean flag;
        public final Uri uri;

        public UriFlagPair(boolean flag, Uri uri) {
            this.uri = uri;
            this.flag = flag;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o != null && getClass() == o.getClass() && flag == ((UriFlagPair) o).flag && uri.equals(((UriFlagPair) o).uri);
        }

        @Override
        public final int hashCode() {
            // A uri hashing to 10 with flag true gives 10 * 31 + 1 = 311.
            return uri.hashCode() * 31 + (flag ? 1 : 0);
        }
    }
}
