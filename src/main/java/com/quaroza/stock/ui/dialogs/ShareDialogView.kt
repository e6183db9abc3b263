/*
 * Shows a horizontally scrolling row of share buttons, each inflated from one panel layout into
 * the inner LinearLayout that is looked up once inflation finishes. setSharePlatforms clears the
 * row and adds a button for each platform that has a label, while setText and setLink append copy
 * and browser buttons without clearing, so they must run after it for those buttons to stay.
 * Button width is iconWidthForced when positive, otherwise screen width divided by 4.5. A platform
 * click goes to listener, and only a true return dismisses the attached dialog.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.layoutParamHeight
import base.stock.tools.layoutParamWidth
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.SocialPlatform
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.UrlUtils

class ShareDialogView : HorizontalScrollView {

    /**
     * Set only in onFinishInflate, so the view must come from XML containing panel_share before
     * any setter runs, or the lateinit access throws.
     */
    private lateinit var panelShare: LinearLayout

    /**
     * Zero or negative selects the screen-based width; it is read as each button is built, so it
     * must be set before the setters are called.
     */
    var iconWidthForced : Int = -1
    /**
     * Its return value decides whether a platform click also dismisses dialog; with no listener,
     * clicks do nothing.
     */
    var listener: OnSharePlatformClickListener? = null
    var dialog: Dialog? = null
    /**
     * Called only by the two buttons that setLink adds, never by the setText button.
     */
    var onShareOtherClickListener: OnShareOtherClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @JvmOverloads
    fun setSharePlatforms(platforms: List<SocialPlatform>, infoViews: Map<SocialPlatform, View>? = null) {
        panelShare.removeAllViews()
        platforms.forEach {
            val layout = initShareButton(it, infoViews?.get(it))
            if (layout != null) {
                panelShare.addView(layout)
            }
        }
    }

    fun setText(text: String) {
        // With a 1080 px screen and no forced width, 1080 / 4.5 gives 240 px, so four and a half
        // buttons span the screen; here only the label gets this width.
        val iconWidth = if(iconWidthForced<=0) (AndroidUtil.getScreenWidth() / 4.5F).toInt() else iconWidthForced
        val layout = ViewUtil.newInstance(panelShare, R.layout.layout_share_panel) as ViewGroup
        val icon = layout.findViewById<ImageView>(R.id.platform_icon)
        icon.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.copyLinkIcon))
        val tv =
                layout.findViewById<TextView>(R.id.platform_text)
        tv.layoutParamWidth(iconWidth)
        tv.setText(R.string.mobile_comm_common_copy_text)
        // Copies the raw text with no utm_medium parameter and notifies no listener.
        layout.setOnClickListener {
            AndroidUtil.copyToClipboard(text)
            Toasts.show(R.string.common_copied_to_clipboard)
        }
        panelShare.addView(layout)
    }

    fun setLink(link: String) {
        val iconWidth = if(iconWidthForced <=0) (AndroidUtil.getScreenWidth() / 4.5F).toInt() else iconWidthForced

        // 复制链接
        val lilCopy = ViewUtil.newInstance(panelShare, R.layout.layout_share_panel) as ViewGroup
        val iconCopy = lilCopy.findViewById<ImageView>(R.id.platform_icon)
        iconCopy.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.copyLinkIcon))
        val copyText =
                lilCopy.findViewById<TextView>(R.id.platform_text)
        copyText.layoutParamWidth(iconWidth)
        copyText.setText(R.string.mobile_comm_common_copy_url)
        lilCopy.setOnClickListener {
            // The parameter is added at click time, so link itself is never changed and each
            // button tags the URL with its own medium.
            val url = UrlUtils.addOrUpdateParams(link, mapOf("utm_medium" to SocialPlatform.Copy.toShareParam()))
            AndroidUtil.copyToClipboard(url)
            Toasts.show(R.string.common_copied_to_clipboard)
            onShareOtherClickListener?.onCopyLink()
        }
        panelShare.addView(lilCopy)

        // 浏览器中查看
        val lilViewInBrowser = ViewUtil.newInstance(panelShare, R.layout.layout_share_panel) as ViewGroup
        val iconInBrowser = lilViewInBrowser.findViewById<ImageView>(R.id.platform_icon)
        iconInBrowser.setImageResource(ResourceUtil.getResIdByAttr(context, R.attr.viewInBrowserIcon))
        val textInBrowser =
                lilViewInBrowser.findViewById<TextView>(R.id.platform_text)
        textInBrowser.layoutParamWidth(iconWidth)
        textInBrowser.setText(R.string.mobile_comm_common_open_url)
        lilViewInBrowser.setOnClickListener {
            val url = UrlUtils.addOrUpdateParams(link, mapOf("utm_medium" to SocialPlatform.Browser.toShareParam()))
            Navigations.startAppBrowser(context, url)
            onShareOtherClickListener?.onViewInBrowser()
        }
        panelShare.addView(lilViewInBrowser)
    }

    /**
     * Returns null when the platform has no label resource (0), and the caller then skips it.
     */
    private fun initShareButton(platform: SocialPlatform, infoView: View?): View? {
        val text = platform.platformText
        if (text == 0) return null
        val iconWidth = if(iconWidthForced<=0) (AndroidUtil.getScreenWidth() / 4.5F).toInt() else iconWidthForced
        val layout = ViewUtil.newInstance(panelShare, R.layout.layout_share_panel) as ViewGroup
        // The extra view is appended after the layout's own children.
        if(infoView!=null) layout.addView(infoView)

        val icon = layout.findViewById<ImageView>(R.id.platform_icon)
        // Platforms outside the when in getPlatformIcon get resource id 0.
        icon.setImageResource(platform.getPlatformIcon(icon.context))
        icon.layoutParamWidth(iconWidth)
        // Height stays at 45 dp whatever width was chosen.
        icon.layoutParamHeight(DensityUtil.dp2px(45f))

        val tv =
                layout.findViewById<TextView>(R.id.platform_text)
        tv.layoutParamWidth(iconWidth)
        tv.setText(text)

        layout.setOnClickListener {
            // A null listener makes this comparison false, so the dialog stays open.
            if (listener?.onClickShare(it, platform) == true) {
                dialog?.run {
                    // isShowing keeps an already hidden dialog from being dismissed again.
                    if (listener != null && isShowing) {
                        dismiss()
                    }
                }
            }
        }
        return layout
    }

    /**
     * Most icons are resolved from theme attributes so they follow the current theme; WhatsApp
     * uses a fixed drawable, and both Wechat and WechatMiniProgram map to the friend icon.
     */
    fun SocialPlatform.getPlatformIcon(context: Context?): Int {
        return when (this) {
            SocialPlatform.Wechat -> ResourceUtil.getResIdByAttr(context, R.attr.wxFriendIcon)
            SocialPlatform.WechatTimeline -> ResourceUtil.getResIdByAttr(context, R.attr.wxTimelineIcon)
            SocialPlatform.WechatMiniProgram -> ResourceUtil.getResIdByAttr(context, R.attr.wxFriendIcon)
            SocialPlatform.QQ -> ResourceUtil.getResIdByAttr(context, R.attr.qqIcon)
            SocialPlatform.Weibo -> ResourceUtil.getResIdByAttr(context, R.attr.weiboIcon)
            SocialPlatform.MoreShare -> ResourceUtil.getResIdByAttr(context, R.attr.moreShareIcon)
            SocialPlatform.WhatsApp -> R.drawable.whatsapp_share
            SocialPlatform.Facebook -> ResourceUtil.getResIdByAttr(context, R.attr.facebookIcon)
            SocialPlatform.Instagram -> ResourceUtil.getResIdByAttr(context, R.attr.InstagramIcon)
            SocialPlatform.Save -> ResourceUtil.getResIdByAttr(context, R.attr.saveIcon)
            SocialPlatform.Twitter -> ResourceUtil.getResIdByAttr(context, R.attr.twitterIcon)
            SocialPlatform.GenerateCard -> ResourceUtil.getResIdByAttr(context, R.attr.generateCardIcon)
            SocialPlatform.UserCard -> ResourceUtil.getResIdByAttr(context, R.attr.generateUserCardIcon)
            SocialPlatform.Tiger -> ResourceUtil.getResIdByAttr(context, R.attr.tigerIcon)
            else -> 0
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        panelShare = findViewById(R.id.panel_share)
    }

    /**
     * Returning true asks the view to dismiss its dialog.
     */
    interface OnSharePlatformClickListener {
        fun onClickShare(view: View, platform: SocialPlatform): Boolean
    }

    interface OnShareOtherClickListener {
        fun onCopyLink()
        fun onViewInBrowser()
    }
}
