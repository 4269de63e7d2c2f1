/*
 * Runs the loading screen against a local config server and checks where each answer leads. No
 * network leads to the no-connection screen, and an inactive answer leads to the game menu with
 * push turned off. An active answer leads to a page, built from the ad id or from a later
 * attribution, that the menu's web view loads. Each outcome is stored, so later starts with the
 * server stopped reach the same place. The URL builder and an answer that lacks a field are also
 * tested on their own.
 */
package lj.luckpot.ja

import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Base64
import android.view.View
import com.AppConfig
import com.AppState
import com.ScoreResponseListener
import com.onesignal.o1
import com.sun.net.httpserver.HttpServer
import lj.luckpot.ja.AppHarness.idleUntil
import lj.luckpot.ja.AppHarness.screen
import lj.luckpot.ja.fg.GameNavigation
import lj.luckpot.ja.fg.LoadData
import lj.luckpot.ja.fg.NoCoin
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadDataTest {
    /**
     * Set by tests that start a server, and stopped after each test so that no server outlives its
     * test.
     */
    private var server: HttpServer? = null

    @After
    fun stopServer() {
        server?.stop(0)
    }

    private fun stored(key: String): Any? = AppConfig.store.get<Any?>(key)

    /**
     * The URL last loaded into the menu's goldCoin web view, as Robolectric records it; null while
     * the menu is not the current screen.
     */
    private fun pageOf(activity: MainActivity): String? =
        (screen(activity) as? GameNavigation)?.let { shadowOf(it.bindNavigation.goldCoin).lastLoadedUrl }

    @Test
    fun offlineStartShowsNoConnection() {
        val activity = AppHarness.launch(offline = true).get()
        assertTrue(idleUntil { screen(activity) is NoCoin })
    }

    @Test
    fun adInactiveShowsTheMenuBuildsNoUrlAndLaterStartsGoStraightThere() {
        server = AppHarness.startServer(adActive = false, best = "b1")
        var activity = AppHarness.launch().get()
        assertTrue(idleUntil { screen(activity) is GameNavigation })
        // An inactive answer stores the best value and sets the flag that the game tests also set
        // to make a start open on the menu.
        assertEquals("b1", stored("UQJIXCSSJAIDJIASD"))
        assertEquals(true, stored("PLAKAMKSMD"))
        assertTrue(o1.pushDisabled)
        val menu = screen(activity) as GameNavigation
        assertEquals(View.VISIBLE, menu.bindNavigation.playJackpotLuckyCoin.visibility)
        assertEquals(View.GONE, menu.bindNavigation.goldCoin.visibility)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        // With the flag set, an attribution builds no URL
        AppHarness.handInAttribution("winter")
        assertNull(stored("UASIDJKAMSD"))

        // With the server gone, the second start still reaches the menu, so it goes by the stored
        // flag alone.
        server!!.stop(0)
        activity = AppHarness.launch().get()
        assertTrue(idleUntil { screen(activity) is GameNavigation })
    }

    @Test
    fun adActiveWithAnAdIdLoadsThePointsPageAndLaterStartsSkipTheServer() {
        server = AppHarness.startServer(adActive = true)
        AppHarness.setAdId("ad-1")
        var activity = AppHarness.launch().get()
        assertTrue(idleUntil { pageOf(activity) != null })
        // The built page URL is stored, and it is the same URL the web view loaded; the navigation
        // stays on the menu destination and the ad id becomes the push user id.
        val url = stored("UASIDJKAMSD") as String
        assertEquals(url, pageOf(activity))
        assertEquals(R.id.gameNavigation, AppState.findNavController(screen(activity)!!).currentDestination!!.id)
        assertTrue(AppState.isEnabled)
        assertEquals("ad-1", o1.externalUserId)

        // The second start, with no server, loads the stored URL again.
        server!!.stop(0)
        activity = AppHarness.launch().get()
        assertTrue(idleUntil { pageOf(activity) == url })
    }

    @Test
    fun attributionAfterTheLoadsBuildsTheUrlThen() {
        server = AppHarness.startServer(adActive = true)
        val activity = AppHarness.launch().get()
        // Without an ad id, the loading screen waits with AppState.callback set until an
        // attribution arrives; the URL is built only after that.
        assertTrue(idleUntil { AppState.callback != null })
        assertTrue(screen(activity) is LoadData)
        AppHarness.handInAttribution("winter")
        assertTrue(idleUntil { pageOf(activity) != null })
        assertEquals("winter", AppState.campaign)
        assertEquals(stored("UASIDJKAMSD"), pageOf(activity))
    }

    @Test
    fun anOpenedNotificationTakesTheUserToTheGame() {
        server = AppHarness.startServer(adActive = true)
        val activity = AppHarness.launch().get()
        assertTrue(idleUntil { AppState.callback != null })
        // Calls the handler that the app set on o1.n while loading, as if the user had opened a
        // notification.
        o1.n!!.notificationOpened()
        assertTrue(idleUntil { screen(activity) is GameNavigation })
    }

    @Test
    fun pointsUrlReplacesPointsWithTheEncryptedQuery() {
        val activity = AppHarness.launch().get()
        // The template holds points twice, and each one is replaced by the same URL-encoded Base64
        // text.
        AppConfig.put("https://example.test/points/x?p=points", "QIASDIJJAISDJN")
        val loadData = screen(activity) as LoadData
        // An empty campaign and a named one both decode to 512 bytes, so the length does not
        // follow the input.
        for (campaign in listOf("", "winter")) {
            AppState.campaign = campaign
            val url = LoadData.buildPointsUrl(loadData, "ad-1")
            val parts = Regex("https://example.test/(.+)/x\\?p=(.+)").matchEntire(url)!!.groupValues
            assertEquals(parts[1], parts[2])
            assertFalse(parts[1].contains("points"))
            assertEquals(512, Base64.decode(Uri.decode(parts[1]), Base64.DEFAULT).size)
        }
    }

    @Test
    fun aResponseWithoutAdActiveStoresNothing() {
        val activity = AppHarness.launch().get()
        val answer = JSONObject().put("score", "s").put("best", "b")
        // The answer lacks adActive, so the listener throws JSONException, and the template key
        // stays unset.
        assertThrows(JSONException::class.java) { ScoreResponseListener(screen(activity) as LoadData).onResponse(answer) }
        assertNull(stored("QIASDIJJAISDJN"))
    }
}
