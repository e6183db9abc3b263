package com.norvafen.roro.sdk

import android.content.Context
import android.content.Intent

import base.stock.tools.SimpleInterface

import com.norvafen.roro.view.activity.MyMessageActivity
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.IMessageCenterNavigations

/**
 * The SDK's message-centre icon opens the app's message centre, as the app's own message icons
 * do. Every other request goes to the no-op SimpleInterface instance, as when nothing was
 * registered.
 */
class MessageCenterNavigationsImpl :
    IMessageCenterNavigations by SimpleInterface.createInstance(IMessageCenterNavigations::class.java) {

    override fun startMessageGroupActivity(context: Context?) {
        Navigations.startActivity(context, Intent(context, MyMessageActivity::class.java))
    }
}
