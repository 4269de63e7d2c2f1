package com

import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The views of the game_navigation layout.
 */
class NavigationBinding(
    val root: ConstraintLayout,
    val coinLoadOne: ProgressBar,
    val coinLoadTwo: ProgressBar,
    val exitJackpotLuckyCoin: Button,
    val goldCoin: WebView,
    val openCoinSettings: Button,
    val playJackpotLuckyCoin: Button
)
