/*
 * Restyles screens from a third-party chat kit to follow the app's day/night setting and colors,
 * matching each activity by its runtime class name. apply posts the work to the activity's decor
 * view, and the posted task picks the night mode, builds a context forced into that mode, and
 * resolves every app color through it. Styling then walks the kit's views by id, skipping any id
 * that is absent. On the message screen the "more" button is replaced by a narrow icon that opens
 * this app's themed setting activities, which apply then styles like the kit's own setting
 * screens.
 */
package com.norvafen.roro.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.norvafen.roro.R
import com.norvafen.roro.view.activity.my.message.ThemedZIMKitGroupChatSettingActivity
import com.norvafen.roro.view.activity.my.message.ThemedZIMKitPrivateChatSettingActivity

object ZIMKitThemeAdapter {
    /**
     * Compared against activity.javaClass.name, so only these exact class names are themed;
     * subclasses with other names are ignored.
     */
    private const val ZIMKIT_MESSAGE_ACTIVITY =
        "com.cyvalin.zimkit.components.message.ui.ZIMKitMessageActivity"
    private const val ZIMKIT_GROUP_SETTING_ACTIVITY =
        "com.cyvalin.zimkit.components.message.ui.ZIMKitGroupChatSettingActivity"
    private const val ZIMKIT_PRIVATE_SETTING_ACTIVITY =
        "com.cyvalin.zimkit.components.message.ui.ZIMKitPrivateChatSettingActivity"
    private const val THEMED_GROUP_SETTING_ACTIVITY =
        "com.norvafen.roro.view.activity.my.message.ThemedZIMKitGroupChatSettingActivity"
    private const val THEMED_PRIVATE_SETTING_ACTIVITY =
        "com.norvafen.roro.view.activity.my.message.ThemedZIMKitPrivateChatSettingActivity"
    /**
     * Sizes in dp, converted to pixels with the display density before use.
     */
    private const val MORE_ICON_WIDTH_DP = 17
    private const val MORE_ICON_HEIGHT_DP = 3
    private const val MORE_ICON_TOUCH_WIDTH_DP = 48
    private const val CARD_RADIUS_DP = 8f
    private const val SWITCH_WIDTH_DP = 54
    /**
     * Children whose layout height is between 1px and this many dp in pixels count as dividers in
     * tintThinDividers.
     */
    private const val MAX_DIVIDER_HEIGHT_DP = 2
    /**
     * Marks the inserted group background view so a later run finds and reuses it instead of
     * adding a second one.
     */
    private const val GROUP_PAGE_BACKGROUND_TAG = "roro_group_setting_page_background"

    @JvmStatic
    fun apply(activity: Activity) {
        // Posting to the decor view defers styling to a later main-thread pass, after the views
        // set up in the activity's creation exist; unmatched class names are left untouched.
        when (activity.javaClass.name) {
            ZIMKIT_MESSAGE_ACTIVITY -> activity.window.decorView.post { applyMessageTitleTheme(activity) }
            ZIMKIT_PRIVATE_SETTING_ACTIVITY,
            THEMED_PRIVATE_SETTING_ACTIVITY,
            ZIMKIT_GROUP_SETTING_ACTIVITY,
            THEMED_GROUP_SETTING_ACTIVITY -> activity.window.decorView.post { applyChatSettingTheme(activity) }
        }
    }

    /**
     * 覆盖 ZIMKit 消息页的标题栏颜色，并替换右侧更多图标；点击容器宽度加宽到 48dp，
     * 点击后打开应用内的聊天设置页。
     */
    private fun applyMessageTitleTheme(activity: Activity) {
        // The status bar is colored before the title bar lookup, so it changes even when the early
        // return below is taken.
        val nightMode = isConfiguredNightMode(activity)
        val colorContext = createThemeColorContext(activity, nightMode)
        val titleBackground = themedColor(colorContext, R.color.message_toolbar_bg)
        val titleText = themedColor(colorContext, R.color.mar_black)
        val dividerColor = themedColor(colorContext, R.color.color_line)

        activity.window.statusBarColor = titleBackground
        activity.window.decorView.systemUiVisibility = buildSystemUiFlags(activity, nightMode)

        val titleBar = activity.findViewById<View>(com.cyvalin.zimkit.R.id.title_bar) ?: return
        styleTitleBar(titleBar, titleBackground, titleText, titleText, dividerColor)

        val endLayout = titleBar.findViewById<View>(com.cyvalin.zimkit.R.id.title_end_layout)
        // Widens the tap area to 48dp while the icon itself is shrunk below; assigning
        // layoutParams back makes the view lay out again with the new width.
        endLayout?.layoutParams?.let { layoutParams ->
            layoutParams.width = activity.dp(MORE_ICON_TOUCH_WIDTH_DP)
            endLayout.layoutParams = layoutParams
        }
        // Replaces whatever click handler the container had, so taps open this app's setting
        // screen.
        endLayout?.setOnClickListener {
            openThemedChatSetting(activity)
        }

        titleBar.findViewById<ImageView>(com.cyvalin.zimkit.R.id.im_right)?.let { icon ->
            icon.setImageResource(R.drawable.ic_chat_more)
            // Both a color filter and a tint list are set so the icon takes the title color either
            // way.
            icon.setColorFilter(titleText)
            icon.imageTintList = ColorStateList.valueOf(titleText)
            icon.setPadding(0, 0, 0, 0)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            // Minimum sizes are cleared so the 3dp height set below is not enlarged by them.
            icon.minimumWidth = 0
            icon.minimumHeight = 0
            icon.layoutParams?.let { layoutParams ->
                layoutParams.width = activity.dp(MORE_ICON_WIDTH_DP)
                layoutParams.height = activity.dp(MORE_ICON_HEIGHT_DP)
                icon.layoutParams = layoutParams
            }
        }
    }

    private fun openThemedChatSetting(activity: Activity) {
        // A missing bundle becomes empty, giving an empty chat type and therefore the private
        // setting screen.
        val originalBundle = activity.intent.getBundleExtra("key_bundle") ?: Bundle()
        val chatType = originalBundle.getString("key_type").orEmpty()
        val targetClass = if (chatType == "group_message") {
            ThemedZIMKitGroupChatSettingActivity::class.java
        } else {
            ThemedZIMKitPrivateChatSettingActivity::class.java
        }
        // Only id, title and avatar are passed on; key_type is not copied, since the target class
        // already encodes the chat type.
        val bundle = Bundle().apply {
            putString("key_id", originalBundle.getString("key_id"))
            putString("key_title", originalBundle.getString("key_title"))
            putString("key_avatar", originalBundle.getString("key_avatar"))
        }
        activity.startActivity(
            Intent(activity, targetClass).apply {
                putExtra("key_bundle", bundle)
            }
        )
    }

    /**
     * 同时覆盖私聊和群聊的 ZIM SDK 聊天设置页：标题与选项文字用 mar_black，
     * 成员数用 verification_code，两个开关使用独立的开关颜色。
     */
    private fun applyChatSettingTheme(activity: Activity) {
        val nightMode = isConfiguredNightMode(activity)
        val colorContext = createThemeColorContext(activity, nightMode)
        val titleBackground = themedColor(colorContext, R.color.message_toolbar_bg)
        val contentBackground = themedColor(colorContext, R.color.home_bg)
        val cardBackground = themedColor(colorContext, R.color.general_settings_card_bg)
        val titleText = themedColor(colorContext, R.color.mar_black)
        val secondaryText = themedColor(colorContext, R.color.verification_code)
        val dividerColor = themedColor(colorContext, R.color.color_line)

        activity.window.statusBarColor = titleBackground
        activity.window.navigationBarColor = contentBackground
        activity.window.decorView.systemUiVisibility = buildSystemUiFlags(activity, nightMode)

        val mainView = activity.findViewById<ViewGroup>(com.cyvalin.zimkit.R.id.main)
        // The group screens use a different title bar id; both the kit's and the themed group
        // class select it.
        val titleBarId = if (
            activity.javaClass.name == ZIMKIT_GROUP_SETTING_ACTIVITY ||
            activity.javaClass.name == THEMED_GROUP_SETTING_ACTIVITY
        ) {
            com.cyvalin.zimkit.R.id.group_set_title_bar
        } else {
            com.cyvalin.zimkit.R.id.title_bar
        }

        // The root takes the title color and the content area the page color, so any gap around
        // the title bar matches it.
        mainView?.setBackgroundColor(titleBackground)
        activity.findViewById<View>(com.cyvalin.zimkit.R.id.content)?.setBackgroundColor(contentBackground)
        // Only the group layout gets an extra background view below its title bar.
        if (titleBarId == com.cyvalin.zimkit.R.id.group_set_title_bar) {
            addGroupSettingPageBackground(activity, mainView, titleBarId, contentBackground)
        }
        activity.findViewById<View>(titleBarId)?.let { titleBar ->
            styleTitleBar(titleBar, titleBackground, titleText, titleText, dividerColor)
        }

        activity.findViewById<View>(com.cyvalin.zimkit.R.id.contact_info)?.background =
            roundedDrawable(cardBackground, CARD_RADIUS_DP)
        activity.findViewById<View>(com.cyvalin.zimkit.R.id.group_set_members)?.background =
            roundedDrawable(cardBackground, CARD_RADIUS_DP)
        activity.findViewById<View>(com.cyvalin.zimkit.R.id.chat_setting)?.background =
            roundedDrawable(cardBackground, CARD_RADIUS_DP)

        activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.contact_name)?.setTextColor(titleText)
        activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.group_members)?.setTextColor(titleText)
        activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.group_members_count)?.setTextColor(secondaryText)
        // do_not_disturb and pin_chat are switches, which extend TextView, so these calls color
        // the switch labels and the lookups below style the same views.
        activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.do_not_disturb)?.setTextColor(titleText)
        activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.pin_chat)?.setTextColor(titleText)
        activity.findViewById<SwitchMaterial>(com.cyvalin.zimkit.R.id.do_not_disturb)?.let { switchView ->
            styleChatSettingSwitch(switchView, colorContext)
        }
        activity.findViewById<SwitchMaterial>(com.cyvalin.zimkit.R.id.pin_chat)?.let { switchView ->
            styleChatSettingSwitch(switchView, colorContext)
        }

        // Runs after the title bar was styled, so its thin children are tinted again with the same
        // color.
        mainView?.let { tintThinDividers(it, dividerColor) }
    }

    /**
     * An explicit "night" or "day" setting wins; any other value follows
     * GeneralSettingsManager.isCurrentNightMode.
     */
    private fun isConfiguredNightMode(activity: Activity): Boolean =
        when (GeneralSettingsManager.getThemeMode()) {
            "night" -> true
            "day" -> false
            else -> GeneralSettingsManager.isCurrentNightMode(activity.resources)
        }

    private fun createThemeColorContext(activity: Activity, nightMode: Boolean): Context {
        // Clears the night bits of uiMode and sets YES or NO, so resources resolve from night or
        // day qualifiers by the app setting, not the system's; for example, app "night" on a
        // day-mode device still yields night colors.
        val configuration = Configuration(activity.resources.configuration).apply {
            uiMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or
                if (nightMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
        }
        return activity.createConfigurationContext(configuration)
    }

    /**
     * The result replaces the decor view's whole visibility flags, so flags set elsewhere are
     * dropped.
     */
    private fun buildSystemUiFlags(activity: Activity, nightMode: Boolean): Int {
        var flags = 0
        if (GeneralSettingsManager.shouldUseLightStatusBar(true, nightMode)) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // The light navigation bar flag exists only from API 26, so older devices get just the
            // light status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
        }
        return flags
    }

    private fun styleTitleBar(
        titleBar: View,
        background: Int,
        titleColor: Int,
        iconColor: Int,
        dividerColor: Int,
    ) {
        titleBar.setBackgroundColor(background)
        titleBar.findViewById<View>(com.cyvalin.zimkit.R.id.cl_title_bar)?.setBackgroundColor(background)
        titleBar.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_title)?.setTextColor(titleColor)
        titleBar.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_left)?.setTextColor(titleColor)
        titleBar.findViewById<ImageView>(com.cyvalin.zimkit.R.id.im_left)?.let { icon ->
            icon.setColorFilter(iconColor)
            icon.imageTintList = ColorStateList.valueOf(iconColor)
        }
        titleBar.findViewById<ImageView>(com.cyvalin.zimkit.R.id.im_right)?.let { icon ->
            icon.setColorFilter(iconColor)
            icon.imageTintList = ColorStateList.valueOf(iconColor)
        }

        (titleBar as? ViewGroup)?.let { tintThinDividers(it, dividerColor) }
    }

    /**
     * Recurses through every descendant; for example at density 3 the limit is 6px, so children 1
     * to 6px tall are tinted, while 0, MATCH_PARENT (-1), WRAP_CONTENT (-2) and views without
     * layout params are not.
     */
    private fun tintThinDividers(parent: ViewGroup, dividerColor: Int) {
        val maxHeightPx = parent.viewDp(MAX_DIVIDER_HEIGHT_DP)
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (child.layoutParams?.height in 1..maxHeightPx) {
                child.setBackgroundColor(dividerColor)
            }
            (child as? ViewGroup)?.let { tintThinDividers(it, dividerColor) }
        }
    }

    /**
     * Material theme colors are turned off first so they do not take the place of the tint lists
     * set below.
     */
    private fun styleChatSettingSwitch(switchView: SwitchMaterial, colorContext: Context) {
        switchView.setUseMaterialThemeColors(false)
        switchView.thumbTintList = chatSettingSwitchTint(
            checkedColor = themedColor(colorContext, R.color.chat_setting_switch_thumb_checked),
            uncheckedColor = themedColor(colorContext, R.color.chat_setting_switch_thumb_unchecked),
        )
        switchView.trackTintList = chatSettingSwitchTint(
            checkedColor = themedColor(colorContext, R.color.chat_setting_switch_track_checked),
            uncheckedColor = themedColor(colorContext, R.color.chat_setting_switch_track_unchecked),
        )
        switchView.showText = false
        // Empty on/off text together with showText off leaves only thumb and track visible.
        switchView.textOn = ""
        switchView.textOff = ""
        switchView.splitTrack = false
        // Both the switch minimum and the view minimum width are set to 54dp so the track keeps
        // that width.
        switchView.switchMinWidth = switchView.viewDp(SWITCH_WIDTH_DP)
        switchView.minWidth = switchView.viewDp(SWITCH_WIDTH_DP)
    }

    /**
     * Two states only: checked takes the first color, anything not checked the second.
     */
    private fun chatSettingSwitchTint(checkedColor: Int, uncheckedColor: Int): ColorStateList =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
            intArrayOf(checkedColor, uncheckedColor),
        )

    /**
     * Adds a page-colored view below the group title bar in a ConstraintLayout root, or recolors
     * it if it was added before.
     */
    private fun addGroupSettingPageBackground(
        activity: Activity,
        mainView: ViewGroup?,
        titleBarId: Int,
        backgroundColor: Int,
    ) {
        // Constraints are needed to place the view, so any other root type is left alone.
        val constraintLayout = mainView as? ConstraintLayout ?: return
        val existingBackground = constraintLayout.findViewWithTag<View>(GROUP_PAGE_BACKGROUND_TAG)
        if (existingBackground != null) {
            existingBackground.setBackgroundColor(backgroundColor)
            return
        }

        val titleBar = constraintLayout.findViewById<View>(titleBarId) ?: return
        val backgroundView = View(activity).apply {
            id = View.generateViewId()
            tag = GROUP_PAGE_BACKGROUND_TAG
            setBackgroundColor(backgroundColor)
        }
        // Height 0 lets the constraints size it from the title bar's bottom to the parent's
        // bottom.
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            0,
        ).apply {
            topToBottom = titleBar.id
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // Index 0 draws it behind all existing children.
        constraintLayout.addView(backgroundView, 0, layoutParams)
    }

    private fun themedColor(context: Context, colorRes: Int): Int =
        ContextCompat.getColor(context, colorRes)

    /**
     * Truncates toward zero, e.g. 17dp at density 2.75 gives 46.75, stored as 46px.
     */
    private fun Activity.dp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    private fun View.viewDp(value: Int): Int =
        (value * resources.displayMetrics.density).toInt()

    private fun roundedDrawable(color: Int, radiusDp: Float): GradientDrawable =
        GradientDrawable().apply {
            setColor(color)
            // Uses the system display density, e.g. 8dp at density 3 gives a 24px radius.
            cornerRadius = radiusDp * Resources.getSystem().displayMetrics.density
        }
}
