/*
 * Adds an X-Requested-With header to the fragment's shared extraHeaders map, where it stays
 * afterwards, then loads url in the WebView with that map.
 */
package com

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import lj.luckpot.ja.fg.GameNavigation

/**
 * Loads [url] into [view] with the navigation's extra headers.
 */
class LoadUrlContinuation(
    val navigation: GameNavigation,
    val view: WebView,
    val url: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        navigation.extraHeaders.put("X-Requested-With", "app-view")
        view.loadUrl(url, navigation.extraHeaders)
    }
}
