package com.quaroza.stock.ui.widget

import android.app.Activity
import android.graphics.Color
import android.view.View

import base.stock.tools.ColorUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.StatusBarUtil
import base.stock.widget.FakeActionBar

import com.quaroza.stock.ui.ThemeManager

class BrowserFloatingActionBarViewHolder(private val fakeActionBar: FakeActionBar,
                                         private var themeStyle: Int) {

    companion object {
        /**
         * Any value other than STYLE_DARK or STYLE_LIGHT follows the app theme, as STYLE_APP does.
         */
        const val STYLE_APP: Int    = -0x1
        const val STYLE_DARK: Int   = 0x0
        const val STYLE_LIGHT: Int  = 0x1
    }

    private var parent: View = fakeActionBar.parent as View
    // true: status bar is white and element on action bar is dark, false on the other way round
    // this is default setting if action bar is not transparent
    // this variable is related with app theme if themeStyle = STYLE_APP
    private val isPreferWhiteAtTop = when (themeStyle) {
        STYLE_DARK -> false
        STYLE_LIGHT -> true
        else -> ThemeManager.isLightMode(parent.context)
    }
    // this is current state, not immutable, may transit to and from transparent state
    private var isPreferWhite: Boolean? = null

    private fun updateFloatingActionBar(activity: Activity, isPreferWhite: Boolean) {
        // Acts only on change, so repeated scroll events don't reset the bar. The first call
        // always applies, because the state starts as null.
        if (this.isPreferWhite != isPreferWhite) {
            fakeActionBar.setBarBackgroundColor(Color.TRANSPARENT, isPreferWhite, true)
            this@BrowserFloatingActionBarViewHolder.isPreferWhite = isPreferWhite
            StatusBarUtil.setStatusBarDarkTheme(activity, isPreferWhite)
        }
    }

    fun updateActionBarByScrollPos(activity: Activity, scrollY: Int) {
        // ratio = scrollY / 100dp, clamped to 0..1. E.g. with 100dp = 300px and scrollY = 150,
        // ratio is 0.5 and alpha is 127.
        val ratio = 1f.coerceAtMost(scrollY.toFloat().coerceAtLeast(0f) / DensityUtil.dp2px(parent.context, 100f))
        parent.setBackgroundColor(ColorUtil.getAlphaColor((255 * ratio).toInt(), Color.WHITE))

        // True once ratio exceeds 0.8, i.e. after scrolling past 80dp.
        if (1f - ratio < 0.2) {
            // when in the vicinity of native nav bar
            updateFloatingActionBar(activity, true)
        } else {
            updateFloatingActionBar(activity, isPreferWhiteAtTop)
        }
    }

}
