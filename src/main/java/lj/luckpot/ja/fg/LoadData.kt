/*
 * Sets up the loading screen that decides where the app goes on start. onCreateView reloads the
 * configuration into AppConfig.store, checks connectivity and inflates the layout. onViewCreated
 * then initializes push and Adjust attribution and either navigates to the game at once or starts
 * two background load tasks joined by LoadDataCoroutine. buildPointsUrl turns the ad id, Adjust id
 * and campaign into an RSA-encrypted token inside a configured URL.
 */
package lj.luckpot.ja.fg

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.AppConfig
import com.AppDispatchers
import com.AppState
import com.AttributionChangedListener
import com.ConfigStore
import com.LoadDataCoroutine
import com.NavAction
import com.PrimaryLoadTask
import com.PushOpenedHandler
import com.SecondaryLoadTask
import com.ViewFinder
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel
import com.onesignal.o1

import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

import lj.luckpot.ja.R

/**
 * Navigation is guarded everywhere, so an unavailable action leaves the fragment on this screen
 * instead of crashing.
 */
class LoadData : Fragment() {
    internal companion object {
        const val defaultCode = 0

        @JvmStatic
        fun buildPointsUrl(data: LoadData, adId: String): String {
            // The cast throws if the stored value is absent or not a String, so the store must be
            // loaded before this runs.
            val base = AppConfig.store.get("QIASDIJJAISDJN") as String
            val urlBody = StringBuilder()
            if (AppState.campaign.isNotEmpty()) {
                urlBody.append("ad_id=$adId").append("&deviceID=${Adjust.getAdid()}")
                    .append("&campaign=${AppState.campaign}")
            } else {
                urlBody.append("ad_id=$adId").append("&deviceID=${Adjust.getAdid()}")
            }
            // The query is encrypted with the server's RSA public key before it is put into the URL
            val publicKeyBytes = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA5nNdyJdabasiS2GtH9NcWxgUgxA0Fj/PxwCCYdHTr2A5DPkQoyd9VVaj+5NxhhLMme8VY/yNnSg8JJ82yJlx2XwE2LaWM2odPfGt51HQkfZM19JmzhN6oaj1fNHv5CYTg8ecRIQcSdX/jsrY3VqvIP7j0ublRkkmP1ju39uKwJXcrQwcxk8uh6n0kwLcr7ccDSOG4kO8CTqj/d105JdaPITZz2+NuefEBm4t1dejlkdEc4g9loyJ35pkKDXiUDdmjfZ1BXY9S0k0e5gy6kDKLKRviviaQGPKTBYG+ltIEHFBReoS/m6oe32BVTrm3FPMIQlBAg7HiaCHupm1R0ErJ2Bqo0/qIMtl3oGSc70I0KSaHo0VOtkhH6x+eY/VsmoLQRqTlOC5iYJ/2KIAlYNGoKep2QcdLGGonOYMgYrNn03jizl0PUIUK64iYKg3i1pa40unnjjhtAs1HszOCpC2oEm36NrHQpei82kwQ9P9M+Q+v5I5D5Jmq/L7/uOt6DJEFiF2Zg5qt8EAjXwUsj8ZkO9XbnqTXwu7nN8TttiBPQOblIfJ04Xqt73UtoJvb+Rx+TsjFTqbCFHuYbpvg+iH83u7G7itubzXzu0gB+QS9dBXXurrW+w/nc3pZeY+RZAP9Tb/5gQpSPEwXD3yX3MO2prl9EKgz9CbVsxQG6GfygcCAwEAAQ==".toByteArray(StandardCharsets.UTF_8)
            val generateKey = KeyFactory.getInstance("RSA")
            val publicKeySpec = X509EncodedKeySpec(Base64.decode(publicKeyBytes, Base64.DEFAULT))
            val myPublicKey = generateKey.generatePublic(publicKeySpec)
            val cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding")
            cipher.init(Cipher.ENCRYPT_MODE, myPublicKey)
            // A single doFinal call encrypts one RSA block, so a query longer than the key and
            // padding allow makes this throw rather than split the input.
            val body = cipher.doFinal(urlBody.toString().toByteArray(StandardCharsets.UTF_8))
            // DEFAULT flags add line breaks and a trailing newline. These, along with '+', '/' and
            // '=', are percent-escaped by Uri.encode.
            val encodedBody = Base64.encodeToString(body, Base64.DEFAULT)
            val url = Uri.encode(encodedBody)
            // Every occurrence of "points" in the base URL is replaced, not just the first.
            return base.replace("points", url)
        }
    }
    var adId = ""
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var pendingUrl: String

    fun navigateToGame() {
        try {
            // Any failure, such as an action not valid from the current destination, is ignored.
            AppState.findNavController(this).navigate(NavAction(R.id.action_loadData_to_gameNavigation))
        } catch (_: Exception) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The configuration is rebuilt on every view creation, so AppConfig.store is replaced each
        // time.
        val localModelValue = AppConfig.init(context)
        AppConfig.store = ConfigStore(localModelValue)
        if (AppConfig.get(false,"PLAKAMKSMD") as Boolean) {
            // Navigation does not stop this method. The connectivity check and inflation below
            // still run.
            navigateToGame()
        }
        var checkInternetType = true
        val connectivityManager = (activity?.getSystemService(
            Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val dataConnectionStateMobile = connectivityManager.getNetworkInfo(
            ConnectivityManager.TYPE_MOBILE)?.state
        val dataConnectionStateWifi = connectivityManager.getNetworkInfo(
            ConnectivityManager.TYPE_WIFI)?.state
        // The device counts as offline only when neither mobile nor Wi-Fi reports CONNECTED. A
        // missing NetworkInfo gives a null state and so counts as not connected.
        if (dataConnectionStateMobile != NetworkInfo.State.CONNECTED && dataConnectionStateWifi != NetworkInfo.State.CONNECTED)
            checkInternetType = false
        if (!checkInternetType)  {
            try {
                AppState.findNavController(this).navigate(NavAction(R.id.action_loadData_to_noCoin))
            } catch (_: Exception) {}
        }
        // Inflated without a parent, so the root's own layout parameters are not resolved against
        // a container.
        val view = inflater.inflate(R.layout.load_data, null, false)
        // Every child of the layout has to be present, otherwise the missing one is reported
        var missingId = R.id.load_progress_bot
        if (ViewFinder.findChildViewById<ProgressBar>(R.id.load_progress_bot, view) != null) {
            missingId = R.id.load_progress_top
            if (ViewFinder.findChildViewById<ProgressBar>(R.id.load_progress_top, view) != null) {
                missingId = R.id.load_text
                if (ViewFinder.findChildViewById<TextView>(R.id.load_text, view) != null) {
                    // Reached only when all three children are found.
                    return view as ConstraintLayout
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity stays locked to portrait while this screen is shown.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        o1.W(true)
        o1.n = PushOpenedHandler(this)
        if (o1.o) {
            o1.i()
        }
        o1.A(requireContext())
        o1.S("YOUR_ONESIGNAL_APP_ID")
        o1.I(false, null)
        val appToken = "YOUR_ADJUST_APP_TOKEN"
        val environment = "production"
        // The listener is set on the config after Adjust.onCreate has already received it, and the
        // event below is tracked on every view creation.
        val adJustConfig = AdjustConfig(requireActivity(), appToken, environment)
        adJustConfig.setLogLevel(LogLevel.VERBOSE)
        adJustConfig.sendInBackground = true
        Adjust.onCreate(adJustConfig)
        val event = AdjustEvent("YOUR_ADJUST_EVENT_TOKEN")
        Adjust.trackEvent(event)
        adJustConfig.setOnAttributionChangedListener(AttributionChangedListener(2))
        // When the store is already ready the loads are skipped. Otherwise both tasks start
        // concurrently on the background dispatcher, and LoadDataCoroutine receives both deferred
        // results.
        if (AppConfig.store.isReady()) {
            navigateToGame()
        } else {
            val dispatcher = AppDispatchers.background
            val first = AppState.async(AppState.scopeOf(dispatcher), PrimaryLoadTask(this))
            val second =
                AppState.async(AppState.scopeOf(dispatcher), SecondaryLoadTask(this))
            AppState.launch(AppState.scopeOf(dispatcher), LoadDataCoroutine(first, second, this))
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing and resuming are forwarded to Adjust so it can track sessions alongside the
        // fragment's lifecycle.
        Adjust.onPause()
    }

    override fun onResume() {
        super.onResume()
        Adjust.onResume()
    }
}
