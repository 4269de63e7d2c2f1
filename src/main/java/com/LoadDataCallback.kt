/*
 * Ignores its string argument; while the shared flag is unset, it stores a points URL built from
 * the ad ID and opens the game.
 */
package com

import lj.luckpot.ja.fg.LoadData

class LoadDataCallback(private val loadData: LoadData) : (String) -> Unit {
    override fun invoke(value: String) {
        if (!AppConfig.flag.isSet()) {
            val pointsUrl = LoadData.buildPointsUrl(loadData, loadData.adId)
            AppConfig.put(pointsUrl, "UASIDJKAMSD")
            loadData.navigateToGame()
        }
    }
}
