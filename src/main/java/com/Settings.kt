package com

import android.content.SharedPreferences

/**
 * The app's settings, kept in its SharedPreferences.
 */
class Settings(val preferences: SharedPreferences)
