package com

import com.adjust.sdk.Adjust
import kotlinx.coroutines.CoroutineScope
import lj.luckpot.ja.fg.LoadData

/**
 * Reads the advertising id into [LoadData.adId] and returns whether there was one.
 */
class PrimaryLoadTask(val loadData: LoadData) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(p1: CoroutineScope): Boolean {
        val adId = Adjust.getGoogleAdId(loadData.requireContext())
        if (adId != null) {
            loadData.adId = adId
        }
        AppState.isEnabled = adId != null
        return AppState.isEnabled
    }
}
