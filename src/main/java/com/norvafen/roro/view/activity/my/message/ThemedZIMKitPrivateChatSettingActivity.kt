/*
 * Private chat settings screen that applies the stored theme before base creation. It then
 * restyles the inherited views, colouring the existing content container as the page background.
 */
package com.norvafen.roro.view.activity.my.message

import android.os.Bundle
import com.norvafen.roro.utils.GeneralSettingsManager
import com.cyvalin.zimkit.R
import com.cyvalin.zimkit.components.message.ui.ZIMKitPrivateChatSettingActivity

class ThemedZIMKitPrivateChatSettingActivity : ZIMKitPrivateChatSettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        GeneralSettingsManager.applyStoredTheme()
        super.onCreate(savedInstanceState)
        applyZIMKitChatSettingTheme(
            this,
            R.id.title_bar,
            hasContentContainer = true
        )
    }

    /**
     * Restyling again on resume recomputes the colours from the current theme setting each time
     * the page returns.
     */
    override fun onResume() {
        super.onResume()
        applyZIMKitChatSettingTheme(
            this,
            R.id.title_bar,
            hasContentContainer = true
        )
    }
}
