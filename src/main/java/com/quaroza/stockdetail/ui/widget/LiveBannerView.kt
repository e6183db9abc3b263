/*
 * Shows live-stream banners from a BannerManager in a vertical LinearLayout. Every change (make,
 * remove, refresh, fold toggle) ends in addBannerAndShow, which clears the layout and builds it
 * again from the manager's level-sorted actions. Only LIVE_AD actions are kept, and only those not
 * already shown, not out of date, and not closed or alarmed in BaseUIPrefs. shownActions holds the
 * ids accepted in the current rebuild, and listener is told their count. While fold is true, each
 * new banner first removes the earlier ones, so only the last accepted action stays on screen.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.util.Predicate

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.fundamental.BannerManager
import com.quaroza.kernel.data.quote.fundamental.BannerType
import com.quaroza.kernel.data.quote.fundamental.CompanyAction
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.widget.IBannerView
import com.quaroza.stockdetail.R

class LiveBannerView : LinearLayout, IBannerView {
    var listener: OnAddBannerListener? = null
    /**
     * Starts as the shared instance. If setBannerManager replaces it, do that before the
     * make/remove calls so they all work on the same manager.
     */
    private var bannerManager: BannerManager = BannerManager.getInstance()
    /**
     * Holds the ids accepted in the current rebuild. A null id is stored as the empty string.
     */
    private val shownActions: MutableSet<String> = hashSetOf()
    /**
     * When true, addBanner removes existing children before adding its banner. foldOrExpand flips
     * this flag and then rebuilds.
     */
    var fold: Boolean = true

    constructor(context: Context?) : super(context) {
        this.orientation = LinearLayout.VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.orientation = LinearLayout.VERTICAL
    }

    fun setBannerManager(manager: BannerManager) {
        bannerManager = manager
    }

    override fun addBannerAndShow() {
        val actions = bannerManager.getLevelSortedActions()
        // Both clears are needed because isShouldShow rejects ids already in shownActions. Without
        // them, a rebuild would drop every banner that was shown before.
        removeAllViews()
        shownActions.clear()
        if (!CollectionUtil.isEmpty(actions)) {
            for (action in actions) {
                if (isShouldShow(action)) {
                    addBanner(action)
                    shownActions.add(action!!.id.orEmpty())
                    // Fires once per accepted action with the running count, then again after the
                    // loop. With two accepted actions the listener gets 1, 2, 2; with none it gets
                    // 0 once.
                    listener?.onAdd(shownActions.size)
                }
            }
        }
        listener?.onAdd(shownActions.size)
        // The view becomes visible even when no banner was added.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
    }

    private fun addBanner(action: CompanyAction?) {
        val banner = LayoutInflater.from(context)
            .inflate(R.layout.banner_tips_double_button_quote, this, false)

        val bannerIcon = banner.findViewById<ImageView>(R.id.ic_banner)
        bannerIcon.setImageDrawable(
            ResourceUtil.getDrawableFromTheme(
                context,
                R.attr.icQuoteExposureLive
            )
        )
        bannerIcon.visible()

        val tips = banner.findViewById<TextView>(R.id.text_tips)
        tips.text = action!!.bannerContent

        val buttonLeft = banner.findViewById<TextView>(R.id.tips_button_left)
        ViewUtil.setVisibleOrGone(buttonLeft, action.onClickLeftListener != null)
        if (action.onClickLeftListener != null) {
            buttonLeft.text = action.leftButtonString
            buttonLeft.setOnClickListener(action.onClickLeftListener)
        }

        val buttonRight = banner.findViewById<TextView>(R.id.tips_button_right)
        ViewUtil.setVisibleOrGone(buttonRight, action.onClickRightListener != null)
        if (action.onClickRightListener != null) {
            // A non-zero resource id shows a background drawable instead of text. The text is
            // blanked so it is not drawn over the image.
            if (action.rightButtonResId != 0) {
                buttonRight.text = ""
                buttonRight.setBackgroundResource(action.rightButtonResId)
            } else {
                buttonRight.text = action.rightButtonString
            }
            buttonRight.setOnClickListener(action.onClickRightListener)
        }

        // The removal comes before addView. So with three accepted actions A, B, C, only C stays
        // attached, while shownActions still holds all three ids.
        if (fold) {
            //banner目前只需要显示一个
            removeAllViews()
        }

        // Keeps the action on its view under this tag key, so it can be read back from the view.
        banner.setTag(R.id.tag_key_company_action, action)

        addView(banner)
        // Registers exposure tracking for each banner view that is added.
        KernelService.getAndroidService()
            .addExposureTarget(
                banner, "标的详情页",
                "个股页信息条-直播",
                mapOf(
                    "requirement_id" to 150,
                    "track_sign" to "adetails.b15889.d15907.exposure.impression"
                )
            )
    }

    /**
     * Does not remove anything itself. It rebuilds from the manager only when at least one banner
     * is attached, and with no children it does nothing.
     */
    override fun hideTopBanner() {
        if (childCount > 0) {
            refreshBanner()
        }
    }

    override fun refreshBanner() {
        addBannerAndShow()
    }

    /**
     * Empties the layout and the shown ids but keeps the manager's actions, so a later refresh can
     * show them again. Visibility is left as it is.
     */
    override fun hideAndRefreshBanner() {
        removeAllViews()
        shownActions.clear()
    }

    /**
     * Empties the manager and the ids but leaves the current views attached until the next
     * rebuild.
     */
    override fun removeAllBanner() {
        bannerManager.clear()
        shownActions.clear()
    }

    override fun isActionShown(id: String): Boolean {
        return shownActions.contains(id)
    }

    fun getShowActionNum(): Int {
        return shownActions.size
    }

    /**
     * A null action or a non-LIVE_AD type returns false. For a LIVE_AD action, a null id throws at
     * the !! before any check runs.
     */
    private fun isShouldShow(action: CompanyAction?): Boolean {
        return when (action?.type) {
            BannerType.LIVE_AD -> {
                if (!isActionShown(action!!.id!!)
                    && !action.isOutOfDate && !BaseUIPrefs.isCompanyActionClosed(action.id)
                    && !BaseUIPrefs.isCompanyActionAlarmed(
                        action.id
                    )
                ) return true
                return false
            }
            else -> {
                return false
            }
        }
    }

    fun foldOrExpand() {
        fold = !fold
        refreshBanner()
    }

    override fun makeBanner(action: CompanyAction) {
        makeBanner(action, false)
    }

    /**
     * The action goes into the manager in both branches. Without forceUpdate, the view is rebuilt
     * only if this action would itself be accepted.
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
     * A null list is ignored and does not trigger a rebuild.
     */
    override fun makeBanners(actions: MutableList<CompanyAction>?) {
        actions?.let {
            bannerManager.addActions(it)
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

    /**
     * Receives the number of accepted banners during and after each rebuild.
     */
    interface OnAddBannerListener {
        fun onAdd(count: Int)
    }
}
