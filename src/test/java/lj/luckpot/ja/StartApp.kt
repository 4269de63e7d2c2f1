/*
 * Starts one config server for every run and stops it in the finally block even when a step fails,
 * then launches the app once per start and prints each screen as it comes up. After the launch it
 * waits and prints the state. It then hands in the attribution, opens a notification and taps
 * buttons, always in that order, and prints again after each step.
 */
package lj.luckpot.ja

import android.app.AlertDialog
import android.widget.Button
import com.onesignal.o1
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Starts the app under Robolectric, with the config server stand-in answering, and prints each
 * screen that comes up with the texts on it. Not a test: the README says how to run it. Options
 * (-Dname=value): app.adActive, app.offline, app.adId, app.campaign (an attribution handed in after
 * the start), app.push (a notification opened), app.tap (button texts to tap, comma-separated; a
 * dialog's while one is up), app.starts (how many times the app is started).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * An empty property counts as unset, so -Dapp.adId= gives null rather than an empty id.
     */
    private fun option(name: String): String? = System.getProperty("app.$name")?.takeIf { it.isNotEmpty() }

    private fun dialog(): AlertDialog? = (ShadowAlertDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun start() {
        // toBoolean is true only for the text true in any letter case; an unset option gives
        // false.
        val server = AppHarness.startServer(option("adActive").toBoolean())
        AppHarness.setAdId(option("adId"))
        try {
            // A non-numeric value for app.starts throws NumberFormatException before the first
            // launch.
            repeat(option("starts")?.toInt() ?: 1) { run ->
                println("start ${run + 1}")
                val activity = AppHarness.launch(option("offline").toBoolean()) {
                    println("screen up: " + AppHarness.describe(it))
                }.get()
                fun settle(step: String) {
                    // Keeps idling until two seconds of wall time have passed, because the
                    // condition turns true only after the deadline.
                    val end = System.currentTimeMillis() + 2000
                    AppHarness.idleUntil { System.currentTimeMillis() > end }
                    val finished = if (activity.isFinishing) " (activity finished)" else ""
                    println("$step: " + AppHarness.describe(AppHarness.screen(activity)) + finished)
                    dialog()?.let { println("  dialog up: " + AppHarness.texts(it.window?.decorView)) }
                }
                settle("after loading")
                option("campaign")?.let { AppHarness.handInAttribution(it); settle("attribution handed in") }
                option("push")?.let { o1.n?.notificationOpened(); settle("notification opened") }
                // The words are split on commas without trimming, so a space after a comma becomes
                // part of the next word and that word will not match.
                option("tap")?.split(",")?.forEach { word ->
                    val view = dialog()?.window?.decorView ?: AppHarness.screen(activity)?.view
                    val button = view?.touchables?.filterIsInstance<Button>()?.firstOrNull { it.text == word }
                    // A missing button is reported, and the remaining taps still run.
                    if (button == null) println("no button \"$word\"") else button.performClick()
                    settle("tapped $word")
                }
            }
        } finally {
            server.stop(0)
        }
    }
}
