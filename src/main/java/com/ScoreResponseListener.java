/*
 * Handles a JSON reply for LoadData. It stores the best and score strings through AppConfig.put
 * under fixed string arguments. When adActive is false, it also calls com.onesignal.o1.g(true),
 * stores TRUE, and calls navigateToGame.
 */
package com;

import com.android.volley.Response;

import lj.luckpot.ja.fg.LoadData;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreResponseListener implements com.onesignal.o1.w, Response.Listener {
    public final LoadData loadData;

    @Override
    public final void onResponse(Object response) {
        try {
            final LoadData loadData = this.loadData;
            final JSONObject json = (JSONObject) response;
            // Each getter throws JSONException for a missing key. All three are read before any
            // put, so a reply lacking any of them stores nothing.
            String score = json.getString("score");
            final String best = json.getString("best");
            final boolean adActive = json.getBoolean("adActive");
            AppConfig.put(best, "UQJIXCSSJAIDJIASD");
            AppConfig.put(score, "QIASDIJJAISDJN");
            if (!adActive) {
                com.onesignal.o1.g(true);
                AppConfig.put(Boolean.TRUE, "PLAKAMKSMD");
                loadData.navigateToGame();
            }
        } catch (JSONException e) {
            // sneakyThrow always throws, so the checked exception leaves onResponse unwrapped and
            // the throw keyword here is never reached.
            throw sneakyThrow(e);
        }
    }

    public ScoreResponseListener(LoadData loadData) {
        super();
        this.loadData = loadData;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
