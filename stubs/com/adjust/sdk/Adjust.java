// Stand-in for the Adjust SDK, which no registry here serves. There is no Adjust server: events and
// sessions go nowhere, and an attribution arrives only when a run or a test hands one to
// attributionChanged, which passes it to the listener that the app registered.
package com.adjust.sdk;

import android.content.Context;
import android.provider.Settings;

public final class Adjust {
    static AdjustConfig config;
    static String adid;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * Drops the event, which the Adjust SDK would send to its server.
     */
    public static void trackEvent(AdjustEvent event) {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    /**
     * The Adjust device id of the last attribution, or null while none has arrived.
     */
    public static String getAdid() {
        return adid;
    }

    /**
     * The device's advertising id as its secure settings hold it, or null where none is set.
     */
    public static String getGoogleAdId(Context context) {
        // Reads a secure setting, where the Adjust SDK asks Google Play services instead.
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    /**
     * What the SDK does when its server answers: keeps the attribution's device id and hands the
     * attribution to the listener set on the config given to onCreate.
     */
    public static void attributionChanged(AdjustAttribution attribution) {
        adid = attribution.adid;
        if (config != null && config.onAttributionChangedListener != null) {
            config.onAttributionChangedListener.onAttributionChanged(attribution);
        }
    }
}
