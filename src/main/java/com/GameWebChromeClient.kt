package com

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import lj.luckpot.ja.fg.GameNavigation

/**
 * Asks for a file when the page wants one; GameNavigation.onActivityResult hands the pick, or null when none is made, to the page.
 */
class GameWebChromeClient(val navigation: GameNavigation) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>?>,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        navigation.valueCallback = filePathCallback
        val pick = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
        navigation.startActivityForResult(pick, 171)
        return true
    }
}
