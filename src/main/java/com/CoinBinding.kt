/*
 * Looks up each coin-screen view once from the inflated root, so JackpotLuckyCoin can reach them
 * as fields.
 */
package com

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import lj.luckpot.ja.R

/**
 * The views of the jackpot_lucky_coin layout.
 */
class CoinBinding(root: View) {
    /**
     * Each lookup ends in !!, so a layout without any of these ids fails here, at construction,
     * with a NullPointerException.
     */
    @JvmField
    val balanceText: TextView = root.findViewById(R.id.coin_balance)!!

    @JvmField
    val betText: TextView = root.findViewById(R.id.coin_bet)!!

    @JvmField
    val coinImage: ImageView = root.findViewById(R.id.coin_image)!!

    @JvmField
    val resultText: TextView = root.findViewById(R.id.coin_result)!!

    @JvmField
    val messageText: TextView = root.findViewById(R.id.coin_message)!!

    @JvmField
    val button1: Button = root.findViewById(R.id.coin_play)!!

    @JvmField
    val button2: Button = root.findViewById(R.id.coin_raise_bet)!!
}
