package com

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import lj.luckpot.ja.fg.GameNavigation

/**
 * Hides the page's loading bars once the page has finished loading.
 */
class GameWebViewClient(val navigation: GameNavigation) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        navigation.bindNavigation.coinLoadOne.visibility = View.GONE
        navigation.bindNavigation.coinLoadTwo.visibility = View.GONE
    }
}
