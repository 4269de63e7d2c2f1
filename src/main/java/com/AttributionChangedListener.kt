package com

import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener

/**
 * Keeps Adjust's attribution in AppState and hands its token on to AppState.callback.
 */
class AttributionChangedListener(val type: Int) : OnAttributionChangedListener {
    override fun onAttributionChanged(attribution: AdjustAttribution) {
        AppState.campaign = attribution.campaign ?: ""
        AppState.savedToken = attribution.trackerToken ?: ""
        AppState.callback?.invoke(AppState.savedToken)
    }
}
