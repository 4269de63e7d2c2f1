/*
 * Launches MainActivity end to end through AppHarness against a local config server and checks
 * GameNavigation in both modes: the page, reached when the server reports an active ad and an
 * advertising id is set, and the menu, reached when it reports none. Each test starts its server
 * through openPage or openMenu, and stopServer shuts it after every test; since server is
 * lateinit, a test that started none would fail there.
 */
package lj.luckpot.ja

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import com.AppConfig
import com.sun.net.httpserver.HttpServer
import lj.luckpot.ja.AppHarness.idleUntil
import lj.luckpot.ja.AppHarness.screen
import lj.luckpot.ja.fg.GameNavigation
import lj.luckpot.ja.fg.JackpotLuckyCoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class GameNavigationTest {
    private lateinit var server: HttpServer

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun openPage(): Pair<MainActivity, GameNavigation> {
        server = AppHarness.startServer(adActive = true)
        AppHarness.setAdId("ad-1")
        val activity = AppHarness.launch().get()
        // Waiting for extraHeaders to fill, not just for GameNavigation to appear, holds the test
        // until the page branch has run.
        assertTrue(idleUntil { (screen(activity) as? GameNavigation)?.extraHeaders?.isNotEmpty() == true })
        return activity to screen(activity) as GameNavigation
    }

    private fun openMenu(): Pair<MainActivity, GameNavigation> {
        server = AppHarness.startServer(adActive = false)
        val activity = AppHarness.launch().get()
        assertTrue(idleUntil { screen(activity) is GameNavigation })
        return activity to screen(activity) as GameNavigation
    }

    @Test
    fun pageModeLoadsTheStoredUrlAndHidesTheBarsWhenFinished() {
        val (activity, page) = openPage()
        val web = shadowOf(page.bindNavigation.goldCoin)
        // The page loads the URL stored under UASIDJKAMSD, the key whose presence
        // ConfigStore.isReady checks.
        assertEquals(AppConfig.store.get<String>("UASIDJKAMSD"), web.lastLoadedUrl)
        assertEquals("app-view", web.lastAdditionalHttpHeaders["X-Requested-With"])
        assertEquals(View.GONE, page.bindNavigation.playJackpotLuckyCoin.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, activity.requestedOrientation)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertEquals(View.VISIBLE, page.bindNavigation.coinLoadOne.visibility)
        // Robolectric's WebView loads nothing, so the client's onPageFinished is called directly.
        web.webViewClient.onPageFinished(page.bindNavigation.goldCoin, web.lastLoadedUrl)
        assertEquals(View.GONE, page.bindNavigation.coinLoadOne.visibility)
        assertEquals(View.GONE, page.bindNavigation.coinLoadTwo.visibility)
    }

    @Test
    fun fileUploadHandsThePickOrNullToThePage() {
        val (activity, page) = openPage()
        val received = mutableListOf<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>?> { received.add(it) }
        val chrome = shadowOf(page.bindNavigation.goldCoin).webChromeClient
        val picked = Uri.parse("content://files/1")

        assertTrue(chrome.onShowFileChooser(page.bindNavigation.goldCoin, callback, null))
        val ask = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, ask.intent.action)
        // A cancelled pick reaches the page as null.
        shadowOf(activity).receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        // A result under code 170, not the 171 GameWebChromeClient asks with, is not handed on:
        // single() shows one call only, with null.
        page.onActivityResult(170, Activity.RESULT_OK, Intent().setData(picked))
        assertNull(received.single())

        chrome.onShowFileChooser(page.bindNavigation.goldCoin, callback, null)
        // A successful pick arrives as a one-element array holding the picked URI.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), received[1]!!.toList())
    }

    @Test
    fun menuPlayOpensTheGameAndExitFinishes() {
        val (activity, menu) = openMenu()
        // In menu mode nothing is loaded into the WebView, so its url stays null.
        assertNull(menu.bindNavigation.goldCoin.url)
        menu.bindNavigation.playJackpotLuckyCoin.performClick()
        assertTrue(idleUntil { screen(activity) is JackpotLuckyCoin })

        // The first activity now shows the game, so exit is tried on a newly launched one.
        val again = AppHarness.launch().get()
        assertTrue(idleUntil { screen(again) is GameNavigation })
        (screen(again) as GameNavigation).bindNavigation.exitJackpotLuckyCoin.performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun menuSettingsStoresTheVibrationChoice() {
        val (_, menu) = openMenu()
        for ((button, value) in listOf(DialogInterface.BUTTON_POSITIVE to "true", DialogInterface.BUTTON_NEGATIVE to "false")) {
            menu.bindNavigation.openCoinSettings.performClick()
            (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // With an always-true condition, idleUntil runs the main looper for one 50 ms step and
            // returns.
            idleUntil { true }
            // get hands back the stored text, so the expected values are the strings, not
            // Booleans.
            assertEquals(value, AppConfig.get("", "OAKSDIQJIJASIUJDISA"))
        }
    }
}
