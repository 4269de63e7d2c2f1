package com

import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lj.luckpot.ja.fg.GameNavigation

/**
 * Switches to the main dispatcher and loads [url] into [view] there.
 */
class StartViewContinuation(
    val navigation: GameNavigation,
    val view: WebView,
    val url: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        withContext(Dispatchers.Main, LoadUrlContinuation(navigation, view, url))
    }
}
