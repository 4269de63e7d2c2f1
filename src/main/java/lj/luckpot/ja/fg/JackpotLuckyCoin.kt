package lj.luckpot.ja.fg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.AppConfig
import com.CoinBinding
import com.CoinClickListener
import com.CoinResultRunnable
import lj.luckpot.ja.R

/**
 * The coin game: each round takes the bet, flips the coin and pays by the win streak.
 */
class JackpotLuckyCoin : Fragment() {
    @JvmField
    var balance = START_BALANCE

    @JvmField
    var betAmount = 100

    /**
     * Wins in a row.
     */
    @JvmField
    var winStreak = 0

    lateinit var bindCoin: CoinBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        val view = inflater.inflate(R.layout.jackpot_lucky_coin, container, false)
        bindCoin = CoinBinding(view)
        balance = AppConfig.get(START_BALANCE, "OASKDASNMKQASD") as Int
        bindCoin.balanceText.text = balance.toString()
        bindCoin.betText.text = betAmount.toString()
        bindCoin.button1.setOnClickListener(CoinClickListener(this, 0))
        bindCoin.button2.setOnClickListener(CoinClickListener(this, 1))
        return view
    }

    /**
     * Turns the coin with both buttons unclickable, then shows [image] and [text] with [balance].
     */
    fun spin(image: Int, balance: Int, text: String) {
        bindCoin.button1.isClickable = false
        bindCoin.button2.isClickable = false
        bindCoin.coinImage.animate().rotationYBy(1080f).setDuration(1000)
            .withEndAction(CoinResultRunnable(this, image, text, balance))
    }

    companion object {
        const val START_BALANCE = 1000
    }
}
