package com

/**
 * The stored config that LoadData and GameNavigation read.
 */
class ConfigStore(private val storage: Settings) : Configurable {
    /**
     * The value stored under [key], or null when none is.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String): T = storage.preferences.all[key] as T

    /**
     * True once a points URL is stored, so the page can be shown without loading the config again.
     */
    override fun isReady(): Boolean = get<String?>("UASIDJKAMSD") != null

    override fun getSettings(): Settings = storage
}
