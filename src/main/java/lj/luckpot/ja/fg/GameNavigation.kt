/*
 * Shows either a button menu or a fullscreen WebView page loaded from a stored URL. onCreateView
 * sets up AppConfig and fills bindNavigation, which onViewCreated relies on when it picks the mode
 * from network state and a stored flag. In page mode the load starts on a background dispatcher
 * through StartViewContinuation, which moves to the main thread where LoadUrlContinuation sends
 * extraHeaders. onActivityResult hands a picked file to valueCallback.
 */
package lj.luckpot.ja.fg

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.AppConfig
import com.AppDispatchers
import com.ConfigStore
import com.GameWebChromeClient
import com.GameWebViewClient
import com.NavigationBinding
import com.NavigationClickListener
import com.SettingsClickListener
import com.StartViewContinuation
import com.ViewFinder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lj.luckpot.ja.R

class GameNavigation : Fragment() {
    /**
     * Views of the game_navigation layout.
     */
    lateinit var bindNavigation: NavigationBinding
    /**
     * Callback that receives the file picked for a WebView upload.
     */
    lateinit var valueCallback: ValueCallback<Array<Uri>?>
    /**
     * Extra HTTP headers sent when the page is loaded.
     */
    var extraHeaders: HashMap<String, String> = hashMapOf()

    /**
     * Returns whether a mobile or Wi-Fi network is connected.
     */
    fun isConnected(): Boolean {
        // A network type the device lacks yields a null state, which counts as not connected, so
        // the result is true only when mobile or Wi-Fi reports CONNECTED.
        val cm = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state
        val net1 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state
        if (mobile == NetworkInfo.State.CONNECTED || net1 == NetworkInfo.State.CONNECTED) return true
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View? {
        // AppConfig is initialised and its store replaced before any view work, because
        // onViewCreated reads both the mode flag and the page URL from it.
        val settings = AppConfig.init(context)
        AppConfig.store = ConfigStore(settings)
        val rootView = inflater.inflate(R.layout.game_navigation, null, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = R.id.coin_load_one
        // Each lookup runs only if the previous one succeeded, and missingId is advanced just
        // before it, so if coin_load_two is absent the exception names coin_load_two, not
        // coin_load_one.
        val coinOne = ViewFinder.findChildViewById<ProgressBar>(R.id.coin_load_one, rootView)
        if (coinOne != null) {
            missingId = R.id.coin_load_two
            val coinTwo = ViewFinder.findChildViewById<ProgressBar>(R.id.coin_load_two, rootView)
            if (coinTwo != null) {
                missingId = R.id.exit_jackpot_lucky_coin
                val exitBtn = ViewFinder.findChildViewById<Button>(R.id.exit_jackpot_lucky_coin, rootView)
                if (exitBtn != null) {
                    missingId = R.id.gold_coin
                    val goldCoin = ViewFinder.findChildViewById<WebView>(R.id.gold_coin, rootView)
                    if (goldCoin != null) {
                        missingId = R.id.open_coin_settings
                        val openCoinSettings = ViewFinder.findChildViewById<Button>(R.id.open_coin_settings, rootView)
                        if (openCoinSettings != null) {
                            missingId = R.id.play_jackpot_lucky_coin
                            val playBtn = ViewFinder.findChildViewById<Button>(R.id.play_jackpot_lucky_coin, rootView)
                            if (playBtn != null) {
                                // A layout whose root is not a ConstraintLayout throws
                                // ClassCastException here.
                                val playView = rootView as ConstraintLayout
                                bindNavigation = NavigationBinding(playView, coinOne, coinTwo, exitBtn, goldCoin, openCoinSettings, playBtn)
                                return playView
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)
        // The WebView and both progress bars start hidden, so only the page branch below can show
        // them.
        bindNavigation.goldCoin.visibility = View.GONE
        bindNavigation.coinLoadOne.visibility = View.GONE
        bindNavigation.coinLoadTwo.visibility = View.GONE
        // The flag under key PLAKAMKSMD defaults to false; when true the page branch is skipped
        // even with a connection.
        val menuOnly: Boolean = AppConfig.get(false, "PLAKAMKSMD") as Boolean
        // Menu mode: the screen is locked to portrait and the buttons keep their visibility from
        // the layout.
        if (!isConnected() || menuOnly) {
            bindNavigation.goldCoin.visibility = View.GONE
            bindNavigation.coinLoadOne.visibility = View.GONE
            bindNavigation.coinLoadTwo.visibility = View.GONE
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        if (!menuOnly && isConnected()) {
            bindNavigation.goldCoin.setBackgroundColor(Color.TRANSPARENT)
            bindNavigation.goldCoin.visibility = View.VISIBLE
            bindNavigation.coinLoadOne.visibility = View.VISIBLE
            bindNavigation.coinLoadTwo.visibility = View.VISIBLE
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            // FLAG_SECURE keeps the window out of screenshots and non-secure displays;
            // FLAG_FULLSCREEN hides the status bar.
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
            requireActivity().window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            CookieManager.getInstance().setAcceptThirdPartyCookies(bindNavigation.goldCoin, true)
            CookieManager.getInstance().setAcceptCookie(true)
            with(bindNavigation.goldCoin) {
                settings.apply {
                    javaScriptEnabled = true
                    javaScriptCanOpenWindowsAutomatically = true
                    domStorageEnabled = true
                    useWideViewPort = true
                }
                settings.apply {
                    // Example: for the user agent "a (b) c" the first ) is at index 4, so
                    // characters from index 5 onward are removed and "a (b)" is sent.
                    val uaString = settings.userAgentString
                    // Drops everything after the first closing parenthesis
                    val cut = uaString.indexOf(")")
                    userAgentString = if (cut != -1) uaString.replaceRange(cut + 1, uaString.length, "") else uaString
                }
            }
            bindNavigation.goldCoin.webViewClient = GameWebViewClient(this@GameNavigation)
            bindNavigation.goldCoin.webChromeClient = GameWebChromeClient(this@GameNavigation)
            // A missing URL becomes an empty string, which is still passed on to loadUrl.
            val url = AppConfig.store.get<String>("UASIDJKAMSD") ?: ""
            // onViewCreated returns without waiting; the actual loadUrl call happens later on
            // Dispatchers.Main.
            CoroutineScope(AppDispatchers.background).launch(block = StartViewContinuation(this@GameNavigation, bindNavigation.goldCoin, url))
            // The menu buttons are hidden in page mode, so the listeners set below cannot be
            // tapped there.
            bindNavigation.playJackpotLuckyCoin.visibility = View.GONE
            bindNavigation.exitJackpotLuckyCoin.visibility = View.GONE
            bindNavigation.openCoinSettings.visibility = View.GONE
        }
        // Listeners are attached in both modes; play and settings get DEFAULT_STATE while exit
        // gets 1.
        bindNavigation.playJackpotLuckyCoin.setOnClickListener(NavigationClickListener(this, DEFAULT_STATE))
        bindNavigation.openCoinSettings.setOnClickListener(SettingsClickListener(this, DEFAULT_STATE))
        bindNavigation.exitJackpotLuckyCoin.setOnClickListener(NavigationClickListener(this, 1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Only request code 171 is handled: a successful result with an intent passes its data
        // Uri, while a cancel, a missing intent or a null data Uri gives null.
        val resultUri = if (requestCode == 171) {
            var result: Uri? = null
            if (resultCode == Activity.RESULT_OK && intent != null) {
                result = intent.data
            }
            result
        } else null
        if (requestCode == 171) {
            // valueCallback is lateinit, so it must be assigned before a 171 result arrives or
            // this access throws; other codes never touch it.
            valueCallback.onReceiveValue(if (resultUri != null) arrayOf(resultUri) else null)
        }
    }

    /**
     * Constants for current fragment.
     */
    companion object {
        /**
         * Passed as the second argument to the play and settings listeners; the exit listener gets
         * 1.
         */
        const val DEFAULT_STATE: Int = 0
    }
}
