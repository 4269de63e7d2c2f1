package com

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object AppDispatchers {
    /**
     * Runs the config loads and the page start off the main thread.
     */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}
