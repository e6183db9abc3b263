/*
 * Shows a vertical stack of banner rows built from the actions held by a BannerManager. Most calls
 * that change the actions update the manager first and then call addBannerAndShow, which removes
 * every row and inflates one again for each action that passes isShouldShow, in levelSortedActions
 * order. shownActions holds the ids of the rows on screen; it is cleared together with the rows
 * and read by isActionShown. The listener gets the running count after each added row and once
 * more after the loop.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Predicate
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.interfaces.IReusableView
import com.quaroza.stock.ui.widget.IBannerView
import com.quaroza.stockdetail.R

class QuoteBannerView : LinearLayout, IBannerView, IReusableView {

    /**
     * Defaults to the shared instance; setBannerManager can swap it, and later rebuilds then read
     * the new manager.
     */
    internal var bannerManager = BannerManager.getInstance()
    /**
     * Ids of actions whose rows are currently added; it also keeps one action id from being shown
     * twice within a rebuild.
     */
    private val shownActions = HashSet<String>()
    var listener: OnAddBannerListener? = null

    /** 折叠标志，默认需要折叠 */
    var fold: Boolean = true

    fun getShowActionNum(): Int {
        return shownActions.size
    }

    /**
     * Both constructors cap the font scale of the context at Normal and stack rows vertically.
     */
    constructor(context: Context) : super(FontScaleUtil.createContextWithMaxScale(context,
            FontScaleType.Normal)) {
        orientation = VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(FontScaleUtil.createContextWithMaxScale(
            context, FontScaleType.Normal), attrs) {
        orientation = VERTICAL
    }

    fun setBannerManager(manager: BannerManager) {
        this.bannerManager = manager
    }

    /**
     * Clearing shownActions before the loop matters because isShouldShow rejects ids already in
     * the set; without it, every action shown before would be skipped on rebuild.
     */
    override fun addBannerAndShow() {
        val actions = bannerManager.levelSortedActions
        removeAllViews()
        shownActions.clear()
        if (!CollectionUtil.isEmpty(actions)) {
            for (action in actions) {
                if (isShouldShow(action!!)) {
                    addBanner(action)
                    shownActions.add(action.id.orEmpty())
                    // With two rows added the listener receives 1, 2, then 2 again from after the
                    // loop; with none it still receives 0 once.
                    listener?.onAdd(shownActions.size)
                }
            }
        }
        listener?.onAdd(shownActions.size)
        // The view is made visible even when no row was added.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    /** 添加Banner View */
    private fun addBanner(action: CompanyAction) {
        val banner = LayoutInflater.from(context)
                .inflate(R.layout.banner_tips_double_button_quote, this, false)
        val tips = banner.findViewById<TextView>(R.id.text_tips)
        val bannerIcon = banner.findViewById<ImageView>(R.id.ic_banner)
        gone(bannerIcon)
        // The elvis applies before the comparison, so a null type counts as 0 and leaves the icon
        // gone.
        if (action.type?.bannerIconAttrId ?: 0 > 0) {
            bannerIcon.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, action.type!!.bannerIconAttrId))
            visible(bannerIcon)
        }
        // For SPLIT the icon is replaced: forFactor 1 to toFactor 2 gives the split icon, while 10
        // to 1 or equal factors give the reverse-split icon.
        if (action.type == BannerType.SPLIT) {
            if (action.forFactor < action.toFactor) {
                bannerIcon.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.icBannerSplit))
            } else {
                bannerIcon.setImageResource(ResourceUtil.getDrawableResId(context, R.attr.icBannerReverseSplit))
            }
            visible(bannerIcon)
        }
        tips.text = action.bannerContent

        val tipButtonLeft = banner.findViewById<TextView>(R.id.tips_button_left)
        val tipImageLeft = banner.findViewById<ImageView>(R.id.tips_image_left)
        // The left control appears only with a left listener; a non-zero leftButtonResId picks the
        // image form, otherwise the text form, and the selected state is set on both.
        ViewUtil.setVisibleOrGone(tipButtonLeft, action.onClickLeftListener != null)
        if (action.onClickLeftListener != null) {
            tipImageLeft.isSelected = action.leftSelectedState
            tipButtonLeft.isSelected = action.leftSelectedState
            if (action.leftButtonResId != 0) {
                tipImageLeft.setImageResource(action.leftButtonResId)
                tipImageLeft.setOnClickListener(action.onClickLeftListener)
                visible(tipImageLeft)
                gone(tipButtonLeft)
            } else {
                tipButtonLeft.text = action.leftButtonString
                tipButtonLeft.setOnClickListener(action.onClickLeftListener)
                visible(tipButtonLeft)
                gone(tipImageLeft)
            }

        }

        val tipButtonRight = banner.findViewById<TextView>(R.id.tips_button_right)
        val tipImageRight = banner.findViewById<ImageView>(R.id.tips_image_right)
        ViewUtil.setVisibleOrGone(tipButtonRight, action.onClickRightListener != null && BaseUIPrefs.isProVersion())
        if (action.onClickRightListener != null) {
            if (action.rightButtonResId != 0) {
                tipImageRight.setImageResource(action.rightButtonResId)
                // The wrapper runs the action's own listener first, then records the click for
                // tracking.
                tipImageRight.setOnClickListener {
                    action.onClickRightListener!!.onClick(it)
                    TrackUtils.onActionClick("标的详情页",
                            "个股页信息条-" + BannerType.getTrackComponentString(action.type),
                            mapOf("behavior_details" to "点击关闭按钮",
                                    "requirement_id" to 150,
                                    "track_sign" to "adetails.b15889.d15907.behavior.action"))
                }
                visible(tipImageRight)
                gone(tipButtonRight)
            } else {
                // The text form gets its background and 8dp horizontal padding here, and the image
                // form is hidden.
                tipButtonRight.text = action.rightButtonString
                visible(tipButtonRight)
                tipButtonRight.setBackgroundResource(R.drawable.bg_b3_radius_4)
                ViewUtil.setViewHorizontalPadding(tipButtonRight, DensityUtil.dp2px(context, 8f))
                tipButtonRight.setOnClickListener(action.onClickRightListener)
                gone(tipImageRight)
            }
        }

        // The tips text may open a detail dialog; the tag lets the action be read back from the
        // row view.
        setPopWindow(tips, action)
        banner.setTag(R.id.tag_key_company_action, action)
        addView(banner)

        // Exposure is registered for each added row on every rebuild.
        KernelService.getAndroidService().addExposureTarget(banner, "标的详情页",
                "个股页信息条-" + BannerType.getTrackComponentString(action.type),
                mapOf("requirement_id" to 150,
                        "track_sign" to "adetails.b15889.d15907.exposure.impression"))
    }


    /**
     * The dialog title depends on the type; null actions and unlisted types give an empty title,
     * and the text then gets no click listener.
     */
    private fun setPopWindow(view: TextView, action: CompanyAction?) {
        val type = action?.type
        val popWindowTitle: String = when (type) {
            BannerType.DIVIDEND -> {
                ResourceUtil.getString(R.string.mobile_comm_common_corporate_actions)
            }
            BannerType.SYMBOL_CHANGE -> {
                ResourceUtil.getString(R.string.common_symbol_change)
            }
            BannerType.SPLIT -> {
                ResourceUtil.getString(R.string.common_split_shares)
            }
            BannerType.RIGHTS_DEAL -> {
                ResourceUtil.getString(R.string.mobile_comm_common_rights)
            }

            BannerType.FUTURE_NEGATIVE_PRICE,
            BannerType.STOP_DEAL,
            BannerType.FUTURE_MAIN_RELATIVE_CONTRACT_CHANGED,
            BannerType.US_IPO,
            BannerType.US_OPTION_LV2_SERVER_ERROR,
            BannerType.FUTURE_HAD_SOLDOUT,
            BannerType.FUTURE_WILL_SOLDOUT,
            BannerType.FUTURE_WILL_EXPIRE,
            BannerType.FUTURE_BETWEEN_EXPIRE_SOLDOUT,
            BannerType.OPT_LAST_WEEK_TIPS_INDEX,
            BannerType.OPT_LAST_WEEK_TIPS -> ResourceUtil.getString(R.string.mobile_comm_common_prompt)
            else -> ""
        }
        if (TextUtils.isEmpty(popWindowTitle)) return
        view.setOnClickListener {
            // Clicks inside the fast-click window are ignored, and tracking is sent only when the
            // type has text.
            if (!ViewUtil.isFastClick()) {
                if (action?.type?.text != null) {
                    TrackUtils.onActionClick("标的详情页",
                            "个股页信息条-" + BannerType.getTrackComponentString(action.type),
                            mapOf("behavior_details" to "点击信息条内容",
                                    "requirement_id" to 150,
                                    "track_sign" to "adetails.b15889.d15907.behavior.action"))
                }
                // Nothing is shown when no fragment manager is returned.
                getSupportFragmentManager()?.let { manager ->
                    SimpleBottomDialog.newInstance {
                        title = popWindowTitle
                        // Reaching this point needs a non-empty title, which needs a non-null
                        // type, so the action is not null here.
                        subTitle = action!!.bannerContent
                        subTitleAlign = 2
                        val confirm = ResourceUtil.getString(com.quaroza.common.ui.R.string.mobile_comm_common_confirm)
                        positiveText = confirm
                    }.show(manager, "")
                }
            }
        }
    }


    /**
     * A rebuild happens only when rows are on screen.
     */
    override fun hideTopBanner() {
        if (childCount > 0) {
            refreshBanner()
        }
    }

    /** 重新刷新 Banner，删除全部，重新根据限制添加 */
    override fun refreshBanner() {
        addBannerAndShow()
    }

    /** 移除全部 Banner View，重置后需要重新执行添加逻辑 */
    override fun hideAndRefreshBanner() {
        // Actions stay in the manager, so the next addBannerAndShow brings the rows back.
        removeAllViews()
        shownActions.clear()
    }

    /** 删除全部 Action */
    override fun removeAllBanner() {
        // Rows already on screen stay until the next rebuild, which then finds no actions.
        bannerManager.clear()
        shownActions.clear()
    }

    /** 查询Action在不在View中
     * @param id    CompanyAction的ID
     * @return   true：存在，false：不存在
     */
    override fun isActionShown(id: String): Boolean {
        return shownActions.contains(id)
    }

    /** 判断是否需要添加指定的 Action */
    private fun isShouldShow(action: CompanyAction): Boolean {
        // The id must be non-null here; LIVE_AD, out-of-date actions and actions marked closed or
        // alarmed in prefs are never shown.
        return action.type != BannerType.LIVE_AD
                && !isActionShown(action.id!!)
                && !action.isOutOfDate
                && !BaseUIPrefs.isCompanyActionClosed(action.id)
                && !BaseUIPrefs.isCompanyActionAlarmed(action.id)
    }


    override fun setDefaultData() {}


    /** 添加 Banner 后回调当前已展示的数量 */
    interface OnAddBannerListener {
        fun onAdd(count: Int)
    }


    /**
     * Toggles fold and then rebuilds every row.
     */
    fun foldOrExpand() {
        fold = !fold
        refreshBanner()
    }

    override fun makeBanner(action: CompanyAction) {
        makeBanner(action, false)
    }

    /**
     * With forceUpdate the view always rebuilds; otherwise it rebuilds only when the new action
     * would pass isShouldShow, so adding one that is already shown or closed changes nothing on
     * screen.
     */
    override fun makeBanner(action: CompanyAction, forceUpdate: Boolean) {
        if (forceUpdate) {
            bannerManager.addAction(action)
            addBannerAndShow()
        } else {
            bannerManager.addAction(action)
            if (isShouldShow(action)) {
                addBannerAndShow()
            }
        }
    }

    /**
     * A null list is ignored, but an empty list still triggers a rebuild.
     */
    override fun makeBanners(actions: List<CompanyAction>?) {
        if (actions != null) {
            bannerManager.addActions(actions)
            addBannerAndShow()
        }
    }

    override fun removeBanner(action: CompanyAction?) {
        bannerManager.removeAction(action)
        addBannerAndShow()
    }

    override fun removeBanners(predicate: Predicate<CompanyAction>?) {
        bannerManager.removeActions(predicate)
        addBannerAndShow()
    }

    override fun getCompanyAction(companyActionId: String?): CompanyAction? {
        return bannerManager.getAction(companyActionId)
    }

}
