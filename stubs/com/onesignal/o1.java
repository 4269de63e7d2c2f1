// Stand-in for the OneSignal push SDK's entry class, under the name o1 that the app calls, which no
// registry here serves. There is no push server: it keeps what the app hands it,
// and a notification is opened by calling the handler that the app set in n.
package com.onesignal;

import android.content.Context;

public final class o1 {
    /**
     * Told when the user opens a notification.
     */
    public static NotificationOpenedHandler n;
    /**
     * True once A has been given a context; i forgets it.
     */
    public static boolean o;
    public static boolean requiresConsent;
    public static Context context;
    public static String appId;
    public static boolean prompted;
    public static String externalUserId;
    public static boolean pushDisabled;

    public static void W(boolean required) {
        requiresConsent = required;
    }

    public static void i() {
        o = false;
        context = null;
    }

    public static void A(Context appContext) {
        context = appContext.getApplicationContext();
        o = true;
    }

    public static void S(String id) {
        appId = id;
    }

    public static void I(boolean fallbackToSettings, Object handler) {
        prompted = true;
    }

    public static void T(String userId, String authHash, Object handler) {
        externalUserId = userId;
    }

    public static void g(boolean disabled) {
        pushDisabled = disabled;
    }

    public interface NotificationOpenedHandler {
        void notificationOpened();
    }

    /**
     * Marks the app's listeners that OneSignal's calls answer to.
     */
    public interface w {
    }
}
