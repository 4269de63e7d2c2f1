package lj.luckpot.ja

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.AppState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.onesignal.o1
import com.sun.net.httpserver.HttpServer
import configserver.ConfigServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Starts MainActivity as a user would, with the config server stand-in answering, and reads the screen.
 */
object AppHarness {
    fun context(): Context = RuntimeEnvironment.getApplication()

    /** Starts the config server stand-in at the port of the app's config_url setting. */
    fun startServer(adActive: Boolean, best: String = "best"): HttpServer =
        ConfigServer.start(Uri.parse(context().getString(R.string.config_url)).port, "http://127.0.0.1/points/page", best, adActive)

    /** Forgets what an earlier start left in the process, as a new process would. */
    fun resetProcess() {
        AppState.campaign = ""
        AppState.savedToken = ""
        AppState.isEnabled = false
        AppState.callback = null
        o1.n = null
        o1.pushDisabled = false
    }

    fun setAdId(adId: String?) {
        Settings.Secure.putString(context().contentResolver, "advertising_id", adId)
    }

    /** Starts MainActivity; [onScreen] is told of each screen whose view comes up. */
    fun launch(offline: Boolean = false, onScreen: ((Fragment) -> Unit)? = null): ActivityController<MainActivity> {
        resetProcess()
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        onScreen?.let { told ->
            controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedState: Bundle?) {
                    if (f !is NavHostFragment) told(f)
                }
            }, true)
        }
        if (offline) {
            val cm = controller.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null)
        }
        return controller.setup()
    }

    fun handInAttribution(campaign: String?) {
        Adjust.attributionChanged(AdjustAttribution().apply {
            this.campaign = campaign
            trackerToken = "token"
            adid = "adjust-device"
        })
    }

    /** Runs the main looper, 50 ms of its clock at a time, until [done] holds, for at most ten seconds. */
    fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(10)
        }
        return false
    }

    fun screen(activity: MainActivity): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment
    }

    /** The visible texts of the screen, a WebView as the URL it loaded. */
    fun texts(view: View?): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is WebView -> listOf("page " + shadowOf(view).lastLoadedUrl)
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun describe(fragment: Fragment?): String = (fragment?.javaClass?.simpleName ?: "none") + ": " + texts(fragment?.view)
}
