/*
 * Recolours chat settings pages from a chat UI library so that they match the app's day or night
 * theme, without touching their layouts. applyZIMKitChatSettingTheme first decides night or day,
 * then builds a Context whose night bits are forced to that answer, and resolves every colour
 * through it. Those colours then flow into the window bars, the page and card backgrounds, the
 * title bar, the labels, the two switches and any thin divider views. Callers may run it more than
 * once on the same activity: each step either overwrites values or reuses a tagged view, so repeat
 * calls do not stack views.
 */
package com.norvafen.roro.view.activity.my.message

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.norvafen.roro.R
import com.norvafen.roro.utils.GeneralSettingsManager

private const val CARD_RADIUS_DP = 8f
private const val SWITCH_WIDTH_DP = 54
private const val MAX_DIVIDER_HEIGHT_DP = 2
private const val GROUP_PAGE_BACKGROUND_TAG = "roro_group_setting_page_background"

/**
 * Views are looked up by library ids and each is skipped when absent, so a page lacking some of
 * them is still themed. hasContentContainer picks the page background strategy: colour an existing
 * content view, or insert a tagged background view under the title bar.
 */
internal fun applyZIMKitChatSettingTheme(
    activity: Activity,
    titleBarId: Int,
    hasContentContainer: Boolean
) {
    val isNightMode = isConfiguredNightMode(activity)
    val colorThemeContext = createThemeColorContext(activity, isNightMode)
    val toolbarBackground = themedColor(colorThemeContext, R.color.message_toolbar_bg)
    val pageBackground = themedColor(colorThemeContext, R.color.home_bg)
    val cardBackground = themedColor(colorThemeContext, R.color.general_settings_card_bg)
    val primaryText = themedColor(colorThemeContext, R.color.mar_black)
    val secondaryText = themedColor(colorThemeContext, R.color.verification_code)
    val dividerColor = themedColor(colorThemeContext, R.color.color_line)

    activity.window.statusBarColor = toolbarBackground
    activity.window.navigationBarColor = pageBackground
    // This assigns the flags rather than ORing them in, so any system UI flags set earlier on the
    // decor view are replaced.
    activity.window.decorView.systemUiVisibility = buildSystemUiFlags(activity, isNightMode)

    val main = activity.findViewById<ViewGroup>(com.cyvalin.zimkit.R.id.main)

    if (hasContentContainer) {
        main?.setBackgroundColor(toolbarBackground)
        activity.findViewById<View>(com.cyvalin.zimkit.R.id.content)?.setBackgroundColor(pageBackground)
    } else {
        main?.setBackgroundColor(toolbarBackground)
        addGroupSettingPageBackground(activity, main, titleBarId, pageBackground)
    }

    activity.findViewById<View>(titleBarId)?.let { titleBar ->
        styleSettingTitleBar(
            titleBar = titleBar,
            toolbarBackground = toolbarBackground,
            titleColor = primaryText,
            iconColor = primaryText,
            dividerColor = dividerColor
        )
    }

    activity.findViewById<View>(com.cyvalin.zimkit.R.id.contact_info)?.background =
        roundedDrawable(cardBackground, CARD_RADIUS_DP)
    activity.findViewById<View>(com.cyvalin.zimkit.R.id.group_set_members)?.background =
        roundedDrawable(cardBackground, CARD_RADIUS_DP)
    activity.findViewById<View>(com.cyvalin.zimkit.R.id.chat_setting)?.background =
        roundedDrawable(cardBackground, CARD_RADIUS_DP)

    activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.contact_name)?.setTextColor(primaryText)
    activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.group_members)?.setTextColor(primaryText)
    activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.group_members_count)?.setTextColor(secondaryText)
    // do_not_disturb and pin_chat are fetched both as TextView and as SwitchMaterial; a
    // SwitchMaterial is a TextView, so the same view gets both the label colour and the switch
    // tints.
    activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.do_not_disturb)?.setTextColor(primaryText)
    activity.findViewById<TextView>(com.cyvalin.zimkit.R.id.pin_chat)?.setTextColor(primaryText)
    activity.findViewById<SwitchMaterial>(com.cyvalin.zimkit.R.id.do_not_disturb)?.let {
        styleChatSettingSwitch(it, colorThemeContext)
    }
    activity.findViewById<SwitchMaterial>(com.cyvalin.zimkit.R.id.pin_chat)?.let {
        styleChatSettingSwitch(it, colorThemeContext)
    }

    // Runs over the whole page after the title bar pass, so the title bar's dividers are tinted
    // again with the same colour.
    main?.let { tintThinDividers(it, dividerColor) }
}

/**
 * Only the exact strings "night" and "day" force a mode; any other stored value, null included,
 * defers to isCurrentNightMode on the activity's resources.
 */
private fun isConfiguredNightMode(activity: Activity): Boolean {
    val themeMode = GeneralSettingsManager.getThemeMode()
    return when (themeMode) {
        "night" -> true
        "day" -> false
        else -> GeneralSettingsManager.isCurrentNightMode(activity.resources)
    }
}

/**
 * The returned context exists only to resolve colour resources with the chosen night qualifier,
 * independent of the activity's own configuration.
 */
private fun createThemeColorContext(activity: Activity, isNightMode: Boolean): Context {
    val configuration = Configuration(activity.resources.configuration).apply {
        // Clearing the night bits before ORing is needed because the two values share the mask.
        // For example, uiMode 0x21 (normal type, night yes) masked with ~0x30 gives 0x01, and
        // ORing UI_MODE_NIGHT_NO (0x10) yields 0x11.
        uiMode = uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()
        uiMode = uiMode or if (isNightMode) {
            Configuration.UI_MODE_NIGHT_YES
        } else {
            Configuration.UI_MODE_NIGHT_NO
        }
    }
    return activity.createConfigurationContext(configuration)
}

private fun buildSystemUiFlags(activity: Activity, isNightMode: Boolean): Int {
    var flags = 0
    // When a light status bar is not wanted, the result is 0, which clears both light bar flags.
    // The light navigation bar flag exists only from API 26, so it is added only there.
    if (GeneralSettingsManager.shouldUseLightStatusBar(true, isNightMode)) {
        flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
    }
    return flags
}

private fun styleSettingTitleBar(
    titleBar: View,
    toolbarBackground: Int,
    titleColor: Int,
    iconColor: Int,
    dividerColor: Int
) {
    titleBar.setBackgroundColor(toolbarBackground)
    titleBar.findViewById<View>(com.cyvalin.zimkit.R.id.cl_title_bar)
        ?.setBackgroundColor(toolbarBackground)
    titleBar.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_title)?.setTextColor(titleColor)
    titleBar.findViewById<TextView>(com.cyvalin.zimkit.R.id.tv_left)?.setTextColor(titleColor)
    // Both a colour filter and a tint list are set, so the icon is recoloured through either path.
    titleBar.findViewById<ImageView>(com.cyvalin.zimkit.R.id.im_left)?.let {
        it.setColorFilter(iconColor)
        it.imageTintList = ColorStateList.valueOf(iconColor)
    }
    titleBar.findViewById<ImageView>(com.cyvalin.zimkit.R.id.im_right)?.let {
        it.setColorFilter(iconColor)
        it.imageTintList = ColorStateList.valueOf(iconColor)
    }
    (titleBar as? ViewGroup)?.let { tintThinDividers(it, dividerColor) }
}

/**
 * Walks the tree depth first and treats any child whose layout height is between 1 and 2dp in
 * pixels as a divider. MATCH_PARENT (-1), WRAP_CONTENT (-2), 0 and a null height all fall outside
 * the range. At density 2.75 the limit is 5px, so a 1px line is tinted and a 6px view is not.
 */
private fun tintThinDividers(group: ViewGroup, dividerColor: Int) {
    val maxDividerHeight = group.dp(MAX_DIVIDER_HEIGHT_DP)
    for (index in 0 until group.childCount) {
        val child = group.getChildAt(index)
        val height = child.layoutParams?.height
        if (height in 1..maxDividerHeight) {
            child.setBackgroundColor(dividerColor)
        }
        // Recursion continues into a ViewGroup even when it was itself tinted.
        if (child is ViewGroup) {
            tintThinDividers(child, dividerColor)
        }
    }
}

private fun styleChatSettingSwitch(chatSwitch: SwitchMaterial, colorThemeContext: Context) {
    // This must come before the tint assignments. Turning material theme colours off resets the
    // thumb and track tints, which would otherwise wipe the custom lists.
    chatSwitch.setUseMaterialThemeColors(false)
    chatSwitch.thumbTintList = chatSettingSwitchTint(
        checkedColor = themedColor(colorThemeContext, R.color.chat_setting_switch_thumb_checked),
        uncheckedColor = themedColor(colorThemeContext, R.color.chat_setting_switch_thumb_unchecked)
    )
    chatSwitch.trackTintList = chatSettingSwitchTint(
        checkedColor = themedColor(colorThemeContext, R.color.chat_setting_switch_track_checked),
        uncheckedColor = themedColor(colorThemeContext, R.color.chat_setting_switch_track_unchecked)
    )
    chatSwitch.showText = false
    chatSwitch.textOn = ""
    chatSwitch.textOff = ""
    chatSwitch.splitTrack = false
    // Both widths are set so the track is at least 54dp, truncated to whole pixels.
    chatSwitch.switchMinWidth = chatSwitch.dp(SWITCH_WIDTH_DP)
    chatSwitch.minWidth = chatSwitch.dp(SWITCH_WIDTH_DP)
}

private fun chatSettingSwitchTint(
    checkedColor: Int,
    uncheckedColor: Int
): ColorStateList {
    // The first matching state set wins. A negated attribute means "not checked", so every state
    // maps to one of the two colours.
    return ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(checkedColor, uncheckedColor)
    )
}

/**
 * Does nothing unless main is a ConstraintLayout and the title bar is found inside it.
 */
private fun addGroupSettingPageBackground(
    activity: Activity,
    main: ViewGroup?,
    titleBarId: Int,
    pageBackground: Int
) {
    val constraintLayout = main as? ConstraintLayout ?: return
    // The tag lets a later call, such as the one from onResume, recolour the view it added before
    // instead of adding a second one.
    val existingBackground = constraintLayout.findViewWithTag<View>(GROUP_PAGE_BACKGROUND_TAG)
    if (existingBackground != null) {
        existingBackground.setBackgroundColor(pageBackground)
        return
    }

    val titleBar = constraintLayout.findViewById<View>(titleBarId) ?: return
    // The generated id gives the new child a unique id within the ConstraintLayout.
    val pageBackgroundView = View(activity).apply {
        id = View.generateViewId()
        tag = GROUP_PAGE_BACKGROUND_TAG
        setBackgroundColor(pageBackground)
    }
    // A height of 0 with top and bottom constraints stretches the view from the title bar's bottom
    // to the parent's bottom.
    val layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        0
    ).apply {
        topToBottom = titleBar.id
        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    }
    // Index 0 places it first in drawing order, so it is drawn behind the existing children.
    constraintLayout.addView(pageBackgroundView, 0, layoutParams)
}

private fun themedColor(context: Context, resId: Int): Int {
    return ContextCompat.getColor(context, resId)
}

/**
 * Converts dp to pixels using this view's density and truncates; for example, 54 at density 2.625
 * gives 141.
 */
private fun View.dp(value: Int): Int {
    return (value * resources.displayMetrics.density).toInt()
}

private fun roundedDrawable(color: Int, radiusDp: Float): GradientDrawable {
    return GradientDrawable().apply {
        setColor(color)
        // The radius uses the system display density rather than a view's resources; 8dp at
        // density 3 gives 24px.
        cornerRadius = radiusDp * Resources.getSystem().displayMetrics.density
    }
}
