package com

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * What the loading screen learns while it runs, and the navigation and coroutine calls it makes.
 */
object AppState {
    /**
     * The attribution's campaign, empty while none is known.
     */
    @Volatile
    var campaign = ""

    /**
     * The attribution's tracker token, empty while none is known.
     */
    @Volatile
    var savedToken = ""

    /**
     * Whether an advertising id was read.
     */
    @Volatile
    var isEnabled = false

    /**
     * Given each attribution token that arrives after the loads have finished.
     */
    @Volatile
    var callback: ((String) -> Unit)? = null

    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    fun scopeOf(dispatcher: CoroutineDispatcher): CoroutineScope = CoroutineScope(dispatcher)

    fun <T> async(scope: CoroutineScope, task: suspend (CoroutineScope) -> T): Deferred<T> = scope.async(block = task)

    /**
     * The coroutine navigates, so it runs on the main thread; it suspends there while it awaits the loads.
     */
    fun launch(scope: CoroutineScope, coroutine: LoadDataCoroutine): Job =
        scope.launch(Dispatchers.Main) { coroutine.load() }
}
