package com

import lj.luckpot.ja.fg.LoadData

class LoadDataCallback(private val loadData: LoadData) : (String) -> Unit {
    override fun invoke(value: String) {
        // Same guard as load(), so the flag stops any further navigation.
        if (!AppConfig.flag.isSet()) {
            val playerHubSpan = LoadData.buildPointsUrl(loadData, loadData.unit)
            AppConfig.put(playerHubSpan, "UASIDJKAMSD")
            loadData.navigateToGame()
        }
    }
}
