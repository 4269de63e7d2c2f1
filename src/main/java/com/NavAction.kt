package com

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * Directions for a navigation action that takes no arguments.
 */
class NavAction(private val id: Int) : NavDirections {
    override fun getActionId(): Int = id

    override fun getArguments(): Bundle = Bundle()
}
