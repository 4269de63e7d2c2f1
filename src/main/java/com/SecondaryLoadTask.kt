package com

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import kotlinx.coroutines.CoroutineScope
import lj.luckpot.ja.R
import lj.luckpot.ja.fg.LoadData
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks the config server for the config, and returns the request once ScoreResponseListener has
 * handled the answer (or the request has failed).
 */
class SecondaryLoadTask(val loadData: LoadData) : suspend (CoroutineScope) -> Request<JSONObject> {
    override suspend fun invoke(p1: CoroutineScope): Request<JSONObject> {
        val context = loadData.requireContext()
        // ScoreResponseListener is a raw Response.Listener that takes the JSONObject as it comes
        @Suppress("UNCHECKED_CAST")
        val listener = ScoreResponseListener(loadData) as Response.Listener<JSONObject>
        val request = JsonObjectRequest(Request.Method.GET, context.getString(R.string.config_url), null, listener, null)
        val queue = Volley.newRequestQueue(context)
        return suspendCoroutine { continuation ->
            queue.addRequestFinishedListener<JSONObject> {
                // The queue serves this one request: its threads end with it
                queue.stop()
                continuation.resume(request)
            }
            queue.add(request)
        }
    }
}
