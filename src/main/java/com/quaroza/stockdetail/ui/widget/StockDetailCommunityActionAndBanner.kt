/*
 * Hosts a stack of stock-detail banners (HK split notice, company-action banners and community
 * exposures) in one frame that shows a single row at a time and, outside the pro version, can
 * expand to show them all. Children report their counts through listeners, and each report updates
 * the total that sets the expanded height and the count label. The init calls store the contract
 * and activity, rebuild the banner helper and start loads. Broadcast handlers and the public add
 * methods then go through that helper. setDefaultData resets heights, counts and listeners so the
 * view can be reused.
 */
package com.quaroza.stockdetail.ui.widget

import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import base.stock.consts.Event
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionCorporateActions
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.fundamental.FinanceTabData
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.interfaces.IReusableView
import com.quaroza.stock.model.ExtremeScenarioModel
import com.quaroza.stockdetail.R

/**
 * The context passed to FrameLayout is wrapped by FontScaleUtil with a Normal maximum scale, so
 * the fixed 36dp row height is not outgrown by large system font settings.
 */
class StockDetailCommunityActionAndBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr), IReusableView, ViewBroadCastHelper.OnRegisterEvent {
    private val hkSplitView: HKSplitView by lazyFind(this@StockDetailCommunityActionAndBanner, R.id.layout_hk_split)
    private val companyActionBannerView: CompanyActionBannerView by lazyFind(this@StockDetailCommunityActionAndBanner, R.id.banner)
    private val listExposure: CommunityExposureView2 by lazyFind(this@StockDetailCommunityActionAndBanner, R.id.list_expose)
    private val countView: TextView by lazyFind(this@StockDetailCommunityActionAndBanner, R.id.tv_banner_count)
    private val viewBroadCastHelper: ViewBroadCastHelper = ViewBroadCastHelper(this)
    /**
     * Assigned only by initBanners or initOptionBanners; any method that reads it before one of
     * those runs throws UninitializedPropertyAccessException.
     */
    private lateinit var bannerHelper: StockDetailBannerHelper
    var activity: FragmentActivity? = null
    var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * True means collapsed to one row of bannerHeight; false means expanded to one row per banner.
     */
    private var fold = true
    /**
     * Height of one banner row. The expanded height is this times actionAndBannerCount.
     */
    private val bannerHeight = DensityUtil.dp2px(getContext(), 36f)
    private var actionBannerCount = 0
    private var exposureCount = 0

    /**
     * The visible HK split view counts as one row. For example, 2 action banners, 1 exposure and a
     * visible split view give 4, so the expanded height is 4 × 36dp.
     */
    private val actionAndBannerCount: Int
        get() = actionBannerCount + exposureCount + if (hkSplitView.isVisible) 1 else 0

    /**
     * One-shot listener: after the next layout it passes the measured count label width to
     * whichever child shows the first row, then removes itself. It must be re-added each time the
     * label text changes.
     */
    private val onGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The split view takes precedence; the action banner only gets the width when the
            // split view is hidden and it has at least one banner.
            if (hkSplitView.isVisible) {
                hkSplitView.updateBannerCountView(countView.width)
            } else if (actionBannerCount > 0) {
                companyActionBannerView.updateBannerCountView(countView.width)
            }
            ViewUtil.removeOnGlobalLayoutListener(countView.viewTreeObserver, this)
        }
    }

    init {
        // Inflation must come before initViews because the lazyFind properties look up children of
        // this layout.
        View.inflate(getContext(), R.layout.layout_stock_detail_community_action_and_banner, this)
        initViews()
    }

    /**
     * Also called from setDefaultData, so listeners are reassigned and the click handler is
     * replaced rather than stacked.
     */
    fun initViews() {
        companyActionBannerView.listener = (object : CompanyActionBannerView.OnAddBannerListener {
            override fun onAdd(count: Int) {
                actionBannerCount = count
                updateCountView()
            }
        })
        listExposure.listener = (object : CommunityExposureView2.OnAddBannerListener {
            override fun onAdd(count: Int) {
                if (exposureCount > count) { // fewer exposures: shrink the expanded height
                    exposureCount = count
                    // Only an expanded, non-pro view is resized here; a collapsed view already has
                    // one row's height. exposureCount is updated first so the new total is used.
                    if (!BaseUIPrefs.isProVersion() && !fold) {
                        updateLayoutParams<ViewGroup.LayoutParams> {
                            height = bannerHeight * actionAndBannerCount
                        }
                    }
                }
                // Growth in the count does not change the height here; only the label is
                // refreshed.
                exposureCount = count
                updateCountView()
            }
        })

        // Pro builds are always expanded and never show the count label or toggle.
        if (BaseUIPrefs.isProVersion()) {
            fold = false
            countView.gone()
        } else {
            countView.setOnClickListener {
                if (fold) {
                    // Expanding: animates over 400 ms from the current height to a row per banner,
                    // and clears the label so only the arrow remains.
                    val animator = ValueAnimator.ofInt(this.height, bannerHeight * actionAndBannerCount).setDuration(400)
                    animator.addUpdateListener {
                        this.layoutParams.height = it.animatedValue as Int
                        requestLayout()
                    }
                    animator.start()
                    countView.text = ""
                    // The label text changed, so its width is measured again and passed to the
                    // first-row child after layout.
                    ViewUtil.addOnGlobalLayoutListener(countView.viewTreeObserver, onGlobalLayoutListener)
                    TrackUtils.onActionClick(
                        "标的详情页", "点击Lite展开",
                        mapOf("requirement_id" to 150, "track_sign" to "adetails.b15889.d15907.behavior.action")
                    )
                } else {
                    // Collapsing animates back to a single row and shows the total count in the
                    // label.
                    val animator = ValueAnimator.ofInt(this.height, bannerHeight).setDuration(400)
                    animator.addUpdateListener {
                        this.layoutParams.height = it.animatedValue as Int
                        requestLayout()
                    }
                    animator.start()
                    countView.text = ResourceUtil.getString(R.string.common_s_10, actionAndBannerCount)
                    ViewUtil.addOnGlobalLayoutListener(countView.viewTreeObserver, onGlobalLayoutListener)
                    TrackUtils.onActionClick(
                        "标的详情页", "点击Lite折叠",
                        mapOf("requirement_id" to 150, "track_sign" to "adetails.b15889.d15907.behavior.action")
                    )
                }
                // fold is flipped after the animation is chosen, so the arrow reflects the new
                // state: down when collapsed, up when expanded.
                fold = !fold
                countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(context, if (fold) R.attr.arrowDownIcon else R.attr.arrowUpIcon), 0)
            }
            // Lite builds start collapsed each time views are initialised.
            fold = true
        }
    }

    /**
     * Resets for reuse: one row high, hidden, counts zeroed. initViews restores the fold state and
     * listeners.
     */
    override fun setDefaultData() {
        updateLayoutParams<ViewGroup.LayoutParams> {
            height = bannerHeight
        }
        countView.gone()
        this.gone()
        actionBannerCount = 0
        exposureCount = 0
        initViews()
    }

    fun updateSplitView(symbol: String?) {
        // Uses the stored contract field, so it must be called after an init call has set the
        // contract.
        hkSplitView.bindDataToView(contract)
        hkSplitView.prevSymbol = symbol
        updateCountView()
    }

    /**
     * Builds a fresh banner helper for a stock. Earlier banners are cleared, then the synchronous
     * banners are added in order, the async split, dividend and earnings load is started, and
     * finally showBanner and the exposure load run.
     */
    fun initBanners(stockDetail: StockDetail, activity: AppCompatActivity) {
        this.activity = activity
        contract = stockDetail
        listExposure.activity = activity
        bannerHelper = StockDetailBannerHelper(
            companyActionBannerView.bannerView,
            companyActionBannerView.liveBannerView,
            object : StockDetailBannerHelper.IBannerProvider {
                // Switching to another contract is done by broadcasting STOCK_DETAIL_SWITCH with
                // the target contract as a string, not by navigating directly.
                override fun switchDetail(targetContract: IBContract) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_SWITCH, true, IBContract.toString(targetContract)))
                }

                // Read through the outer view at call time, so a later init call's activity is
                // seen by banners built earlier.
                override val activity: Activity?
                    get() = this@StockDetailCommunityActionAndBanner.activity
            })
        // Clears banners added to the shared banner views by a previous helper before this one
        // adds its own.
        bannerHelper.removeAllBanner()
        bannerHelper.showHkLevel2Banner(activity, contract)
        bannerHelper.showAUBanner(stockDetail)
        bannerHelper.showABanner(stockDetail)
        bannerHelper.addAStockQuoteBanner(activity, contract)
        ExtremeScenarioModel.bindBannerView(ExtremeScenarioModel.getPromotionPositionForStock(contract), bannerHelper.banner);
        // Runs later, once the UI is resumed. If an init call has replaced the helper in between,
        // the results are dropped. Empty or unparsable responses add nothing.
        val requestHelper = bannerHelper
        // The contract read inside the callback is the field's value when the callback runs, not
        // the value at the time of the request.
        QuoteModel.loadStockBanners(contract).scheduleUIResumed(activity).whenComplete { t, e ->
            if (!TextUtils.isEmpty(t) && requestHelper === bannerHelper) {
                val data = FinanceTabData.fromJson(t)
                data?.also {
                    if (::bannerHelper.isInitialized) {
                        bannerHelper.onLoadUSHKStockSplitComplete(contract, it.split)
                        bannerHelper.onLoadUSHKStockDividendComplete(it.dividend, contract)
                        bannerHelper.onLoadUSHKStockFinanceComplete(activity, it.earningsCalendar, contract)
                    }
                }
            }
        }

        bannerHelper.showBanner(stockDetail, contract, activity)
        listExposure.loadContentExposures(contract)
    }

    /**
     * Option pages get only a fresh, empty helper and community exposures. Dividend, split and
     * expiry banners come later through addOptionDividend and addOptionDooms.
     */
    fun initOptionBanners(contract: IBContract, activity: FragmentActivity) {
        this.activity = activity
        this.contract = contract
        listExposure.activity = activity
        bannerHelper = StockDetailBannerHelper(
            companyActionBannerView.bannerView,
            companyActionBannerView.liveBannerView,
            object : StockDetailBannerHelper.IBannerProvider {
                override fun switchDetail(targetContract: IBContract) {
                    BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_SWITCH, true, IBContract.toString(targetContract)))
                }

                override val activity: Activity?
                    get() = this@StockDetailCommunityActionAndBanner.activity
            })
        bannerHelper.removeAllBanner()
        listExposure.loadContentExposures(contract)
    }

    /**
     * Shows success or failure for the reminder, then refreshes the action banners in either case.
     */
    fun onAddReminder(grant: Boolean) {
        Toasts.show(if (grant) R.string.common_has_been_added_to_the else R.string.common_failed_to_add_reminder)
        companyActionBannerView.refreshBanner()
    }


    override fun registerEvent() {
        // Broadcasts can arrive before any init call, so each handler returns early while
        // bannerHelper is unset.
        viewBroadCastHelper.registerEvent(Event.QUOTE_PERMISSION_CHANGE, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (!this@StockDetailCommunityActionAndBanner::bannerHelper.isInitialized) return
                bannerHelper.updateHKLv2Banner(activity, contract)
            }
        })
        // Option level-2 quote events are only handled outside the pro version; both the direct
        // and the push variant take the same path.
        if (!BaseUIPrefs.isProVersion()) {
            viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2, object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onOptionLv2Complete(intent)
                }
            })
            viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2_BY_PUSH, object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onOptionLv2Complete(intent)
                }
            })
        }
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        // Delegates to the helper, which receives the lifecycle for the receivers registered
        // above.
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    private fun onOptionLv2Complete(intent: Intent) {
        if (!::bannerHelper.isInitialized) return
        // The error-message flag is true only when the intent's extra int equals 10007.
        bannerHelper.showUsOptionLv2ErrorMessage(context, contract, IntentUtil.getExtraInt(intent) == 10007)
    }

    /**
     * The label appears only in lite builds with more than one row. Otherwise the label is hidden
     * and both first-row children get a zero width. The whole view is visible whenever at least
     * one row exists.
     */
    private fun updateCountView() {
        if (actionAndBannerCount > 1 && !BaseUIPrefs.isProVersion()) {
            countView.visible()
            // The count text is shown only while collapsed; expanded shows the arrow alone.
            countView.text = if (fold) ResourceUtil.getString(R.string.common_s_10, actionAndBannerCount) else ""
            countView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceUtil.getDrawableResId(context, if (fold) R.attr.arrowDownIcon else R.attr.arrowUpIcon), 0)
            ViewUtil.addOnGlobalLayoutListener(countView.viewTreeObserver, onGlobalLayoutListener)
        } else {
            countView.gone()
            hkSplitView.updateBannerCountView(0)
            companyActionBannerView.updateBannerCountView(0)
        }
        this.visibleOrGone(actionAndBannerCount > 0)
    }

    /**
     * This overload and the next share a name but pass a dividend and a split respectively. Both,
     * and addOptionDooms, need an init call to have run first.
     */
    fun addOptionDividend(context: Context?, contract: IBContract?, dividend: OptionCorporateActions.DividendBean) {
        bannerHelper.addOptionDividend(context, contract, dividend)
    }

    fun addOptionDividend(context: Context?, contract: IBContract?, split: OptionCorporateActions.SplitBean) {
        bannerHelper.addOptionDividend(context, contract, split)
    }

    fun addOptionDooms(context: Context?, optionDetail: OptionDetail) {
        bannerHelper.addOptionDooms(context, optionDetail)
    }

    /**
     * Only the contract is passed on to the exposure list.
     */
    fun loadContentExposures(contract: IBContract, isOption: Boolean = false) {
        listExposure.loadContentExposures(contract)
    }

}
