/*
 * Group chat settings screen that applies the app's stored theme before the base activity is
 * created. It restyles the inherited views afterwards, with no content container, so a background
 * view is inserted under the group title bar.
 */
package com.norvafen.roro.view.activity.my.message

import android.os.Bundle
import com.norvafen.roro.utils.GeneralSettingsManager
import com.cyvalin.zimkit.R
import com.cyvalin.zimkit.components.message.ui.ZIMKitGroupChatSettingActivity

class ThemedZIMKitGroupChatSettingActivity : ZIMKitGroupChatSettingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        GeneralSettingsManager.applyStoredTheme()
        super.onCreate(savedInstanceState)
        applyZIMKitChatSettingTheme(
            this,
            R.id.group_set_title_bar,
            hasContentContainer = false
        )
    }

    /**
     * Restyles on each resume, so the colours are recomputed from the current theme setting.
     */
    override fun onResume() {
        super.onResume()
        applyZIMKitChatSettingTheme(
            this,
            R.id.group_set_title_bar,
            hasContentContainer = false
        )
    }
}
