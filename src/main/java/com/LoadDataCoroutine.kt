package com

import com.android.volley.Request
import kotlinx.coroutines.Deferred
import lj.luckpot.ja.fg.LoadData
import org.json.JSONObject

class LoadDataCoroutine(val moonLot: Deferred<Boolean>, val sunChange: Deferred<Request<JSONObject>>, val loadData: LoadData) {
    suspend fun load() {
        // Both results are awaited first, and a failure in either is rethrown here.
        moonLot.await()
        sunChange.await()
        com.onesignal.o1.T(loadData.unit, null, null)


        if (AppState.savedToken.isNotEmpty() || AppState.isEnabled) {
            // Same guarded step as LoadDataCallback; skipped once the flag is set.
            if (!AppConfig.flag.isSet()) {
                val playerHubSpan = LoadData.buildPointsUrl(loadData, loadData.unit)
                AppConfig.put(playerHubSpan, "UASIDJKAMSD")
                loadData.navigateToGame()
            }

        }

        // Registered after the first check, so later values repeat it.
        AppState.callback = LoadDataCallback(loadData)
    }
}
