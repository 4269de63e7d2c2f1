/*
 * Runs a coin-flip betting game held in a JackpotLuckyCoin and handles two buttons, chosen by the
 * switching value given at construction. Mode 0 takes the bet, draws 1 or 2, then either pays by
 * win streak or resets the streak, and passes the image, new balance and message to spin. If the
 * balance is too small, mode 0 instead grants a bonus. Any other mode raises the bet by 100 while
 * it stays below the balance. Both modes read and write the game's balance, betAmount and
 * winStreak fields directly and refresh its bound text views.
 */
package com;

import android.view.View;

import java.util.NoSuchElementException;

import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

import lj.luckpot.ja.R;
import lj.luckpot.ja.fg.JackpotLuckyCoin;

public final class CoinClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 plays a flip, and any other value raises the bet.
     */
    public final int switching;
    public final JackpotLuckyCoin coin;

    @Override
    public final void onClick(View view) {
        switch (switching) {
            case 0: {
                JackpotLuckyCoin jackpotLuckyCoin = this.coin;
                int balance = jackpotLuckyCoin.balance;
                int betAmount = jackpotLuckyCoin.betAmount;
                // An exact balance is enough. With balance 100 and bet 100, the flip goes ahead
                // and leaves 0 before any payout.
                if (balance >= betAmount) {
                    jackpotLuckyCoin.balance = balance - betAmount;
                    // The debited balance shows at once, before the result is known. spin later
                    // gets the balance that includes any win.
                    jackpotLuckyCoin.bindCoin.balanceText.setText(String.valueOf(jackpotLuckyCoin.balance));
                    IntRange range = new IntRange(1, 2);
                    // Result is 1 or 2
                    int random;
                    try {
                        random = RandomKt.nextInt(Random.Default, range);
                    } catch (IllegalArgumentException e) {
                        // An IllegalArgumentException from nextInt is rethrown as a
                        // NoSuchElementException with the same message.
                        throw new NoSuchElementException(e.getMessage());
                    }
                    if (random == 2) { // Symbol side (win condition)
                        // winStreak counts wins in a row and a loss sets it back to 0. The 3rd
                        // win pays 3x the bet, the 5th pays 5x, the 10th pays 15x, and every other
                        // win pays 2x. With a bet of 100, the third win adds 300.
                        jackpotLuckyCoin.winStreak = jackpotLuckyCoin.winStreak + 1;
                        if (jackpotLuckyCoin.winStreak == 3) {
                            jackpotLuckyCoin.balance = jackpotLuckyCoin.balance + jackpotLuckyCoin.betAmount * 3;
                        } else if (jackpotLuckyCoin.winStreak == 5) {
                            jackpotLuckyCoin.balance = jackpotLuckyCoin.balance + jackpotLuckyCoin.betAmount * 5;
                        } else if (jackpotLuckyCoin.winStreak == 10) {
                            jackpotLuckyCoin.balance = jackpotLuckyCoin.balance + jackpotLuckyCoin.betAmount * 15;
                        } else {
                            jackpotLuckyCoin.balance = jackpotLuckyCoin.balance + jackpotLuckyCoin.betAmount * 2;
                        }

                        jackpotLuckyCoin.spin(R.drawable.coin_symbol, jackpotLuckyCoin.balance, "Win! Symbol");
                    } else {
                        // A loss pays nothing, so the bet taken above is simply lost and the
                        // streak starts over.
                        jackpotLuckyCoin.winStreak = 0;
                        jackpotLuckyCoin.spin(R.drawable.coin_hat, jackpotLuckyCoin.balance, "Lose... Hat");
                    }
                } else {
                    // With too little to bet, nothing is flipped on this click. With balance 40
                    // and bet 300, the balance becomes 540 and the bet drops to 100, so the next
                    // tap can play.
                    jackpotLuckyCoin.balance = balance + 500;
                    jackpotLuckyCoin.betAmount = 100;
                    jackpotLuckyCoin.bindCoin.messageText.setText("Too small balance to start the game. You've got a bonus!");
                    jackpotLuckyCoin.bindCoin.betText.setText(String.valueOf(jackpotLuckyCoin.betAmount));
                    jackpotLuckyCoin.bindCoin.balanceText.setText(String.valueOf(jackpotLuckyCoin.balance));
                }
                return;
            }

            default: {
                JackpotLuckyCoin coin = this.coin;
                int betAmount = coin.betAmount;
                // The check is strict, so the bet can reach the balance but never pass it through
                // this button. With balance 300, taps give 200, then 300, then stay at 300, since
                // 300 < 300 fails.
                if (betAmount < coin.balance) {
                    coin.betAmount = betAmount + 100;
                }
                // The text is refreshed even when the bet did not change.
                coin.bindCoin.betText.setText(String.valueOf(coin.betAmount));
                return;
            }
        }
    }

    public CoinClickListener(JackpotLuckyCoin coinGame, int type) {
        super();
        switching = type;
        coin = coinGame;
    }
}
