package com

import android.content.Context

/**
 * Reads and writes the app's stored config through [store], which LoadData sets up from [init].
 */
object AppConfig {
    lateinit var store: ConfigStore

    /**
     * Set once the config server has said that no ad is active; while it is, no URL is built.
     */
    @JvmField
    val flag = StoredFlag("PLAKAMKSMD")

    @JvmStatic
    fun init(context: Context?): Settings =
        Settings(context!!.getSharedPreferences("config", Context.MODE_PRIVATE))

    /**
     * The value stored under [key], or [default] when none is.
     */
    @JvmStatic
    fun get(default: Any, key: String): Any = store.get<Any?>(key) ?: default

    /**
     * Stores a Boolean or an Int as it is, and anything else as its text.
     */
    @JvmStatic
    fun put(value: Any, key: String) {
        val editor = store.settings.preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    class StoredFlag(private val key: String) {
        fun isSet(): Boolean = get(false, key) as Boolean
    }
}
