package com

import android.view.View
import android.view.ViewGroup

object ViewFinder {
    /**
     * The view with [id] below one of the children of [view], or null when there is none.
     */
    @JvmStatic
    fun <T : View> findChildViewById(id: Int, view: View): T? {
        val group = view as? ViewGroup ?: return null
        for (i in 0 until group.childCount) {
            val found = group.getChildAt(i).findViewById<T>(id)
            if (found != null) return found
        }
        return null
    }
}
