package com.quaroza.stock.navigation

import android.content.Context
import com.quaroza.kernel.initInterface

/**
 * Screens of the message centre. The module that implements them is found through ServiceLoader;
 * the companion delegates every call to it.
 */
interface IMessageCenterNavigations {

    companion object : IMessageCenterNavigations by initInterface(IMessageCenterNavigations::class.java)

    /** Whether the message-centre icon of [type] is shown. */
    fun isShowMer(type: Int): Boolean

    fun startMessageGroupActivity(context: Context?)

    fun startPushMessageActivity(context: Context?)
}
