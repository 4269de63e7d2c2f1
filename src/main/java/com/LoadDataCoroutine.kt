/*
 * Suspends until both the ad-ID and config loads finish, then uses the ad ID. With a saved token
 * or enabled state and the flag unset, it stores the points URL and opens the game, then keeps a
 * LoadDataCallback that repeats that flag-guarded step when invoked.
 */
package com

import com.android.volley.Request
import kotlinx.coroutines.Deferred
import lj.luckpot.ja.fg.LoadData
import org.json.JSONObject

class LoadDataCoroutine(val adIdLoad: Deferred<Boolean>, val configLoad: Deferred<Request<JSONObject>>, val loadData: LoadData) {
    suspend fun load() {
        // Both awaits must complete before loadData.adId is read below.
        adIdLoad.await()
        configLoad.await()
        com.onesignal.o1.T(loadData.adId, null, null)


        if (AppState.savedToken.isNotEmpty() || AppState.isEnabled) {
            if (!AppConfig.flag.isSet()) {
                val pointsUrl = LoadData.buildPointsUrl(loadData, loadData.adId)
                AppConfig.put(pointsUrl, "UASIDJKAMSD")
                loadData.navigateToGame()
            }

        }

        AppState.callback = LoadDataCallback(loadData)
    }
}
