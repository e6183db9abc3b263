/*
 * Turns a tapped message notification into a screen. onCreate reads the message key, route type
 * and target extras that MessageNotificationCenter put into the intent. It cancels that
 * notification, picks a destination, starts it and finishes at once, so this activity shows
 * nothing itself. The login flag in SPUtils is checked first, so a logged-out user reaches
 * RegisterActivity whatever the route says.
 */
package com.norvafen.roro.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.norvafen.roro.message.MessageNotificationCenter
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.norvafen.roro.view.activity.my.message.ChatActivity
import com.norvafen.roro.view.activity.my.message.ConversationActivity
import com.norvafen.roro.view.activity.my.message.FundNoticeActivity
import com.norvafen.roro.view.activity.my.message.OtherNoticeActivity
import com.norvafen.roro.view.activity.my.message.SystemNotificationActivity
import com.torteren.lib_common.util.SPUtils

/**
 * Target of a tapped message notification (MessageNotificationCenter): removes the notification,
 * opens the screen its route names (the login screen when nobody is logged in) and closes.
 */
class NotificationClickHandlerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messageKey = intent.getStringExtra(MessageNotificationCenter.EXTRA_MESSAGE_KEY)
        // A missing or empty key skips the cancel step, but routing still goes on.
        if (!messageKey.isNullOrEmpty()) {
            MessageNotificationCenter.cancelMessageNotification(messageKey)
        }
        val extras = intent.getBundleExtra(MessageNotificationCenter.EXTRA_TARGET_EXTRAS) ?: Bundle()
        // The stored isLoggedIn flag defaults to false, so a missing value also leads to the
        // register screen.
        val target = if (!SPUtils.getInstance().getBoolean("isLoggedIn", false)) {
            Intent(this, RegisterActivity::class.java)
        } else {
            when (intent.getStringExtra(MessageNotificationCenter.EXTRA_ROUTE_TYPE)) {
                MessageNotificationCenter.ROUTE_CHAT_LIST -> Intent(this, ConversationActivity::class.java)
                // Only the chat-message route forwards the target extras, under key_bundle; an
                // absent bundle is replaced by an empty one. An unknown or missing route falls
                // back to the message centre.
                MessageNotificationCenter.ROUTE_CHAT_MESSAGE -> Intent(this, ChatActivity::class.java).putExtra("key_bundle", extras)
                MessageNotificationCenter.ROUTE_SYSTEM_NOTICE -> Intent(this, SystemNotificationActivity::class.java)
                MessageNotificationCenter.ROUTE_FUND_NOTICE -> Intent(this, FundNoticeActivity::class.java)
                MessageNotificationCenter.ROUTE_OTHER_NOTICE -> Intent(this, OtherNoticeActivity::class.java)
                else -> Intent(this, MyMessageActivity::class.java)
            }
        }
        target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(target)
        // Finishing right after starting the target keeps this handler out of the back stack.
        finish()
    }
}
