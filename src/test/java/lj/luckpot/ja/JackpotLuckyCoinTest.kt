/*
 * Drives the coin game through its buttons: each test opens the game from the menu, then checks
 * how a round changes the balance, the win streak, the bet and the vibration. A round's result is
 * random, so the tests read the result text, work out the expected numbers from it, and repeat
 * rounds where a win is needed. A balance is also read back after a fresh launch to show it was
 * saved.
 */
package lj.luckpot.ja

import android.content.Context
import android.os.Vibrator
import com.AppConfig
import com.ConfigStore
import lj.luckpot.ja.AppHarness.idleUntil
import lj.luckpot.ja.AppHarness.screen
import lj.luckpot.ja.fg.GameNavigation
import lj.luckpot.ja.fg.JackpotLuckyCoin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JackpotLuckyCoinTest {
    /** Starts the app with the menu stored as the start, and opens the game from it. */
    private fun openGame(): JackpotLuckyCoin {
        // Points AppConfig at a store built from the harness context before the flag is written;
        // AppConfig.put takes the value first and the key second.
        AppConfig.store = ConfigStore(AppConfig.init(AppHarness.context()))
        AppConfig.put(true, "PLAKAMKSMD")
        val activity = AppHarness.launch().get()
        assertTrue(idleUntil { screen(activity) is GameNavigation })
        (screen(activity) as GameNavigation).bindNavigation.playJackpotLuckyCoin.performClick()
        assertTrue(idleUntil { screen(activity) is JackpotLuckyCoin })
        return screen(activity) as JackpotLuckyCoin
    }

    /** Plays one round and waits for its result; true when it was a win. */
    private fun flip(game: JackpotLuckyCoin): Boolean {
        // While a round runs, the bet button must not take clicks; the round is over once the spin
        // button takes clicks again.
        game.bindCoin.button1.performClick()
        assertFalse(game.bindCoin.button2.isClickable)
        assertTrue(idleUntil { game.bindCoin.button1.isClickable })
        return game.bindCoin.resultText.text == "Win! Symbol up!"
    }

    @Test
    fun aRoundTakesTheBetPaysAWinAndSavesTheBalance() {
        val game = openGame()
        assertEquals("1000", game.bindCoin.balanceText.text.toString())
        assertEquals("100", game.bindCoin.betText.text.toString())
        val won = flip(game)
        // The bet of 100 is taken and a win on a first streak pays twice the bet: 1000 - 100 + 200
        // = 1100, while a loss leaves 900.
        val expected = if (won) 1100 else 900
        assertEquals(expected, game.balance)
        assertEquals(expected.toString(), game.bindCoin.balanceText.text.toString())
        assertEquals(if (won) R.drawable.coin_symbol else R.drawable.coin_hat, shadowOf(game.bindCoin.coinImage.drawable).createdFromResId)
        // A second launch reads the balance back from storage, so it must match the one left by
        // the round.
        assertEquals(expected.toString(), openGame().bindCoin.balanceText.text.toString())
    }

    @Test
    fun winsPayByTheStreakAndALossResetsIt() {
        val game = openGame()
        // Each pair is the streak reached and the multiplier of the bet paid; for example, a fifth
        // win in a row from 1000 gives 1000 - 100 + 500 = 1400.
        for ((streak, times) in listOf(1 to 2, 3 to 3, 4 to 2, 5 to 5, 10 to 15)) {
            while (true) {
                // Setting the streak one short makes the next win reach the listed streak; a loss
                // resets the streak to 0 and costs the bet, and the loop tries again.
                game.winStreak = streak - 1
                val before = game.balance
                if (flip(game)) {
                    assertEquals(before - 100 + 100 * times, game.balance)
                    assertEquals(streak, game.winStreak)
                    break
                }
                assertEquals(0, game.winStreak)
                assertEquals(before - 100, game.balance)
            }
        }
    }

    @Test
    fun aBalanceBelowTheBetGetsABonusInsteadOfARound() {
        val game = openGame()
        // With 50 left, below the bet of 300, the click pays a 500 bonus (50 + 500 = 550) and
        // resets the bet to 100 instead of playing a round.
        game.balance = 50
        game.betAmount = 300
        game.bindCoin.button1.performClick()
        assertEquals(550, game.balance)
        assertEquals(100, game.betAmount)
        assertEquals("Too small balance to start the game. You've got a bonus!", game.bindCoin.messageText.text.toString())
    }

    @Test
    fun theBetRisesOnlyWhileBelowTheBalance() {
        val game = openGame()
        game.balance = 150
        // The bet steps by 100: 100 is below 150, so it rises to 200; 200 is not below 150, so the
        // second click leaves it at 200.
        game.bindCoin.button2.performClick()
        assertEquals(200, game.betAmount)
        game.bindCoin.button2.performClick()
        assertEquals("200", game.bindCoin.betText.text.toString())
    }

    @Test
    fun aRoundVibratesOnlyWhileTheSettingIsOn() {
        val game = openGame()
        // Robolectric's shadow vibrator keeps the length of the last vibration, which stays 0
        // while nothing has vibrated.
        val vibrator = shadowOf(game.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // The setting is stored as the text true or false, not as a boolean, and the next round
        // follows its current value.
        AppConfig.put("false", "OAKSDIQJIJASIUJDISA")
        flip(game)
        assertEquals(0L, vibrator.milliseconds)
        AppConfig.put("true", "OAKSDIQJIJASIUJDISA")
        flip(game)
        assertEquals(500L, vibrator.milliseconds)
    }
}
