/*
 * Shows a permission tip banner and wires its clicks. Each constructor inflates
 * view_quote_permission_tips into this frame. Nothing is visible or clickable until refresh runs.
 * Refresh shows the banner only when the saved preference still allows the tip and the account
 * model reports a limited device. When both hold, the title and the "more" link open the same
 * permission dialog, whose switch callback hides the banner. The close icon hides the banner and
 * also records that choice in KernelPrefs.
 */
package com.quaroza.stock.ui.widget

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.dialogs.CommonDialogs
import com.quaroza.stock.ui.dialogs.QuoteSwitchCallback

/**
 *描述:权限提示框
 */
class QuotePermissionTipsView : FrameLayout {
    /**
     * The three children come from the layout that both constructors inflate, so they exist before
     * refresh reads them.
     */
    private val content: TextView by lazyFind(R.id.text_title)
    private val more: TextView by lazyFind(R.id.text_more)
    private val close: ImageView by lazyFind(R.id.image_close)

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_quote_permission_tips, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_quote_permission_tips, this)
        // Only the XML constructor installs a LayoutTransition, so changes to child layout animate
        // only for instances inflated from a layout.
        layoutTransition = LayoutTransition()
    }

    fun refresh(activity: Activity) {
        // Both checks must pass: a dismissed tip stays hidden even on a limited device.
        val isLimited = KernelPrefs.isShowQuotePermissionTips() && AccountKernelModel.isLimitedDevice()
        ViewUtil.setVisibleOrGone(this, isLimited)
        if (isLimited) {
            content.requestFocus()
            // Switching in the dialog hides the banner for now but does not clear the preference,
            // so a later refresh shows it again if the device is still limited.
            content.setOnClickListener { CommonDialogs.showQuotePermissionDialog(activity, object : QuoteSwitchCallback {
                override fun onSwitch() {
                    ViewUtil.setVisibleOrGone(this@QuotePermissionTipsView, false)
                }
            }) }
            more.setOnClickListener { CommonDialogs.showQuotePermissionDialog(activity, object : QuoteSwitchCallback {
                override fun onSwitch() {
                    ViewUtil.setVisibleOrGone(this@QuotePermissionTipsView, false)
                }
            }) }
            // Closing is the only path that persists the dismissal, so later refresh calls keep
            // the banner gone.
            close.setOnClickListener {
                ViewUtil.setVisibleOrGone(this, false)
                KernelPrefs.hideQuotePermissionTips()
            }
        }
    }
}
