package com

import com.onesignal.o1
import lj.luckpot.ja.fg.LoadData

/**
 * Takes the user to the game when a push notification is opened.
 */
class PushOpenedHandler(val loadData: LoadData) : o1.NotificationOpenedHandler {
    override fun notificationOpened() {
        loadData.navigateToGame()
    }
}
