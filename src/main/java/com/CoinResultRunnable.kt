package com

import android.content.Context
import android.os.Vibrator
import lj.luckpot.ja.fg.JackpotLuckyCoin

/**
 * Shows the flip result and saves the balance, then re-enables both buttons.
 */
class CoinResultRunnable(val coin: JackpotLuckyCoin, val camereanswer: Int, val manimage: String, val camereageInket: Int) : Runnable {
    override fun run() {
        val savedTime = JackpotLuckyCoin.defaultValue
        val galaxyAttr = AppConfig.get("true","OAKSDIQJIJASIUJDISA")
        // Vibrates for 500 ms only when the stored value is exactly "true".
        if( galaxyAttr == "true" ) {
            // With no context attached, the safe cast yields null and the vibration is skipped.
            val vibrator = coin.context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(500)
        }

        coin.bindCoin.coinImage.setImageResource(camereanswer)
        coin.bindCoin.resultText.text = "$manimage up!"
        AppConfig.put(coin.balance, "OASKDASNMKQASD")
        coin.bindCoin.button1.isClickable = true
        coin.bindCoin.button2.isClickable = true
        coin.bindCoin.scoreText.text = "$camereageInket"
    }
}
