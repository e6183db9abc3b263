package com.norvafen.roro.view.activity.my.message

import android.os.Bundle
import com.cyvalin.zimkit.components.message.ui.ZIMKitMessageActivity
import com.norvafen.roro.utils.GeneralSettingsManager

/**
 * One chat (peer or group), opened with the "key_bundle" extra (key_type, key_id, key_push); the
 * ZIMKit message page does the work under the app's stored theme.
 */
class ChatActivity : ZIMKitMessageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The stored theme is applied before super.onCreate, so the layout inflates under it.
        GeneralSettingsManager.applyStoredTheme()
        super.onCreate(savedInstanceState)
    }
}
