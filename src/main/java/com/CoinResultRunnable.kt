/*
 * Shows a finished coin result: vibrates for 500 ms when the stored setting is "true", sets the
 * image and "<text> up!" label, stores the coin's balance, re-enables both buttons and shows the
 * given balance.
 */
package com

import android.content.Context
import android.os.Vibrator
import lj.luckpot.ja.fg.JackpotLuckyCoin

class CoinResultRunnable(val coin: JackpotLuckyCoin, val image: Int, val text: String, val balance: Int) : Runnable {
    override fun run() {
        val vibration = AppConfig.get("true","OAKSDIQJIJASIUJDISA")
        if( vibration == "true" ) {
            // The as? cast and ?. calls skip vibration when the context is null or the service is
            // not a Vibrator.
            val vibrator = coin.context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            vibrator?.vibrate(500)
        }

        coin.bindCoin.coinImage.setImageResource(image)
        coin.bindCoin.resultText.text = "$text up!"
        AppConfig.put(coin.balance, "OASKDASNMKQASD")
        coin.bindCoin.button1.isClickable = true
        coin.bindCoin.button2.isClickable = true
        coin.bindCoin.balanceText.text = "$balance"
    }
}
