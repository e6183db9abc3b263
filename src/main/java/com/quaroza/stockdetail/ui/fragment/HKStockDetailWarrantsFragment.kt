/*
 * Builds a stock-detail section with three tabs, a reload icon and two filter bars above a
 * scrolling content area, and swaps one of three child fragments into R.id.content as tabs are
 * clicked. onCreateView builds the views and onViewCreated creates the fragments, so the click and
 * selection listeners, which dereference warrantFragment with !!, expect onViewCreated to have run
 * first. Choices in the list filter bar go to IMarketUiNavigations.updateFilter, and the WI_FILTER
 * event fills that bar's spinners. The ratio-filter events fill the distribution spinners and
 * start OptionModel.loadHKWarrantOSRegions. A scroll listener shows qtyFloatVew only while tab 1
 * is active and scrolled past a threshold.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.WarrantDistribution
import com.quaroza.quote.data.WarrantsFilterResult
import com.quaroza.quote.model.OptionModel
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.EconomyProgressDialog
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import com.quaroza.stock.ui.widget.SyncScrollView
import com.quaroza.stockdetail.R

class HKStockDetailWarrantsFragment : BaseStockDetailFragment() {

    override val rootLayoutId = R.layout.fragment_hk_warrants
    /**
     * Holds one TextView per tab; each tab's tag is its index, which the click handler passes to
     * setCurrentFragment.
     */
    var tabContainer: LinearLayout? = null
    /**
     * Set only by setCurrentFragment, so it stays null until a tab is clicked, even though
     * onViewCreated already shows warrantFragment.
     */
    var currentFragment: Fragment? = null

    /**
     * The three child fragments are created in onViewCreated and swapped into R.id.content;
     * listeners built in onCreateView read them lazily through !!.
     */
    private var warrantFragment: Fragment? = null
    private var warrantOSRatioFragment: Fragment? = null
    private var warrantTransactionStaticFragment: Fragment? = null
    /**
     * Last parsed ratio-filter result; it is rewritten on every successful WI_OS_RATIO_FILTER or
     * WI_OS_RATIO_FILTER_FIX event.
     */
    private var warrantDistribution: WarrantDistribution? = null

    /**
     * Thin divider under the tab bar, hidden only while tab 2 is shown.
     */
    private var blockView: View? = null

    private var spinnerWiType: KeyValueSpinner? = null
    private var spinnerWiPublisher: KeyValueSpinner? = null
    private var spinnerWiExpireDate: KeyValueSpinner? = null

    private var btnMore: TextView? = null

    /**
     * Fixed option list for the type spinner, with the "all" string first; it is assigned as that
     * spinner's selection on each successful WI_FILTER event.
     */
    private val wiType = arrayListOf(
            ResourceUtil.getString(R.string.mobile_comm_common_all),
            ResourceUtil.getString(R.string.common_call_3),
            ResourceUtil.getString(R.string.common_put_1),
            ResourceUtil.getString(R.string.common_bull),
            ResourceUtil.getString(R.string.common_bear))
    private var warrantSelections: View? = null
    private var warrantOsSections: View? = null
    private var layoutExpiredMonths: KeyValueSpinner? = null
    private var layoutTradeDates: KeyValueSpinner? = null
    private var layoutPriceIntervals: KeyValueSpinner? = null
    private var qtyFloatVew: View? = null
    /**
     * Index of the active tab; the scroll listener acts only when it is 1.
     */
    private var position: Int = 0

    /**
     * Tracks whether qtyFloatVew is shown, so its visibility changes only when the scroll position
     * crosses the threshold, not on every scroll event.
     */
    private var isScrollChangeVisible: Boolean = false

    /**
     * Stacks the root vertically as tab bar (tabs plus reload icon), divider, list filter bar,
     * distribution bar, float view, then the SyncScrollView from super, so the bars stay fixed
     * above the scrolling content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(context)
        root.setBackgroundColor(ResourceUtil.getColorFromTheme(context, R.attr.colorA1))
        root.orientation = LinearLayout.VERTICAL

        val tabLayout = FrameLayout(context)
        tabContainer = LinearLayout(context)
        tabContainer!!.gravity = Gravity.CENTER_VERTICAL
        val tabContainerParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimensionPixelSize(R.dimen.dp_48))
        tabLayout.addView(tabContainer, tabContainerParams)

        val loadIcon = ImageView(context)
        loadIcon.scaleType = ImageView.ScaleType.CENTER_CROP
        loadIcon.setImageResource(ResourceUtil.getResourceIdFromTheme(context, R.attr.icHkWarrantLoading))
        // Resends the current filter. The type value is always sent; publisher or expiry at select
        // index 0 is sent as an empty string, otherwise its value, so publisher index 2 sends that
        // item's text. The loading dialog is hidden by a fixed 100 ms post to handler, not by a
        // completion callback.
        loadIcon.setOnClickListener {
            EconomyProgressDialog.showLoading(context)
            IMarketUiNavigations.updateFilter(warrantFragment!!,
                    spinnerWiType!!.value, if (spinnerWiPublisher != null && spinnerWiPublisher?.getSelectIndex() == 0) {
                ""
            } else {
                spinnerWiPublisher!!.value
            }, if (spinnerWiExpireDate != null && spinnerWiExpireDate?.getSelectIndex() == 0) {
                ""
            } else {
                spinnerWiExpireDate!!.value
            })

            handler.postDelayed({ EconomyProgressDialog.hideLoading() }, 100L)
        }
        val loadIconParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        loadIconParams.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        loadIconParams.rightMargin = ResourceUtil.getDimensionPixelSize(R.dimen.dp_15)
        tabLayout.addView(loadIcon, loadIconParams)

        val tabLayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimensionPixelSize(R.dimen.dp_48))
        root.addView(tabLayout, tabLayoutParams)

        blockView = View(context)
        val vl = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourceUtil.getDimensionPixelSize(R.dimen.dp_0_5))
        blockView?.setBackgroundColor((ResourceUtil.getColorFromTheme(context, R.attr.dividerBlockBg)))
        root.addView(blockView, vl)

        // 轮证
        warrantSelections = LayoutInflater.from(context).inflate(R.layout.layout_hk_warrant_filter, null)
        spinnerWiType = warrantSelections?.findViewById(R.id.spinner_wi_type)
        spinnerWiPublisher = warrantSelections?.findViewById(R.id.spinner_wi_publisher)
        spinnerWiExpireDate = warrantSelections?.findViewById(R.id.spinner_wi_expire_date)
        btnMore = warrantSelections?.findViewById(R.id.btn_more)
        spinnerWiType?.init(spinnerWiType!!)
        spinnerWiPublisher?.init(spinnerWiType!!)
        spinnerWiExpireDate?.init(spinnerWiType!!)

        // One listener serves all three list-filter spinners and builds the same arguments as the
        // reload icon. It posts the update to handler, so the update runs after the selection
        // callback returns.
        val onSpinnerChange = object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(item: String?) {
                handler.post {
                    IMarketUiNavigations.updateFilter(warrantFragment!!,
                            spinnerWiType!!.value, if (spinnerWiPublisher != null && spinnerWiPublisher?.getSelectIndex() == 0) {
                        ""
                    } else {
                        spinnerWiPublisher!!.value
                    }, if (spinnerWiExpireDate != null && spinnerWiExpireDate?.getSelectIndex() == 0) {
                        ""
                    } else {
                        spinnerWiExpireDate!!.value
                    })
                }
            }
        }

        spinnerWiType?.onItemSelectedListener = onSpinnerChange
        spinnerWiPublisher?.onItemSelectedListener = onSpinnerChange
        spinnerWiExpireDate?.onItemSelectedListener = onSpinnerChange

        // Passes only warrantFragment to moreUpdate; no spinner values are sent.
        btnMore?.setOnClickListener { IMarketUiNavigations.moreUpdate(warrantFragment!!) }
        val wsl = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        root.addView(warrantSelections, wsl)

        warrantOsSections = LayoutInflater.from(context).inflate(R.layout.layout_hk_warrant_os_radio, null)
        layoutExpiredMonths = warrantOsSections?.findViewById(R.id.layout_expired_months)
        layoutTradeDates = warrantOsSections?.findViewById(R.id.layout_trade_dates)
        layoutPriceIntervals = warrantOsSections?.findViewById(R.id.layout_price_intervals)
        layoutExpiredMonths?.init(layoutExpiredMonths!!)
        layoutTradeDates?.init(layoutExpiredMonths!!)
        layoutPriceIntervals?.init(layoutExpiredMonths!!)
        // A trade-date change reloads the ratio filter through the FIX event, whose handler passes
        // needUpdateDate = false, so the chosen date is kept while the interval and month are
        // reset.
        layoutTradeDates?.onItemSelectedListener = (object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(item: String?) {
                OptionModel.loadHKWarrantOSFilter(Event.WI_OS_RATIO_FILTER_FIX, contract.symbol, item)
            }
        })

        // A month or interval change skips the filter reload and asks for regions directly with
        // the three current spinner values.
        val onItemSelectedListener = object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(item: String?) {
                OptionModel.loadHKWarrantOSRegions(Event.WI_OS_REGIONS, contract.symbol,
                        layoutPriceIntervals?.value, layoutExpiredMonths?.value, layoutTradeDates?.value)
            }
        }

        layoutExpiredMonths?.onItemSelectedListener = onItemSelectedListener
        layoutPriceIntervals?.onItemSelectedListener = onItemSelectedListener

        val osl = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        root.addView(warrantOsSections, osl)
        // Hidden until setCurrentFragment(1) shows it.
        gone(warrantOsSections)

        qtyFloatVew = LayoutInflater.from(context).inflate(R.layout.layout_warrant_qty_float_view, null)
        val ql = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        root.addView(qtyFloatVew, ql)
        // Starts hidden; only the scroll listener below makes it visible.
        gone(qtyFloatVew)

        val contentView = super.onCreateView(inflater, container, savedInstanceState) as SyncScrollView
        // When tab 1 is active, compares |scrollY| with the height getWarrantScrollHeight reports
        // for the outstanding-ratio fragment. With a height of 300, scrollY 301 shows the float
        // view and 300 hides it. descHeight!! throws if warrantOSRatioFragment is still null.
        contentView.setScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // 切换到【街货分布】
            if (position == 1) {
                val descHeight = warrantOSRatioFragment?.let { IMarketUiNavigations.getWarrantScrollHeight(it) }
                if (Math.abs(scrollY) > descHeight!!) {
                    if (!isScrollChangeVisible) {
                        visible(qtyFloatVew)
                        isScrollChangeVisible = true
                    }
                } else {
                    if (isScrollChangeVisible) {
                        isScrollChangeVisible = false
                        gone(qtyFloatVew)
                    }
                }
            }
        }
        root.addView(contentView)
        return root
    }

    /**
     * Applies a ratio-filter result to the three distribution spinners. On success each list is
     * refilled, the interval defaults to defaultInterval and the month to the first expiredMonths
     * entry. An empty interval or month list, or an empty trade-date list when the date is reset,
     * shows "--", disables that spinner and skips the regions load. On failure all three show "--"
     * and are disabled.
     */
    private fun onLoadRatioFilterComplete(intent: Intent, needUpdateDate: Boolean) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            layoutExpiredMonths?.isEnabled = true
            layoutTradeDates?.isEnabled = true
            layoutPriceIntervals?.isEnabled = true
            // toMutableList gives each spinner its own new list instead of the parsed object's
            // lists.
            warrantDistribution = WarrantDistribution.fromJson(IntentUtil.extractMsg(intent))
            layoutExpiredMonths?.selection = warrantDistribution?.expiredMonths?.toMutableList()
            layoutTradeDates?.selection = warrantDistribution?.tradeDates?.toMutableList()
            layoutPriceIntervals?.selection = warrantDistribution?.intervals?.toMutableList()
            var error = false

            if (TextUtils.isEmpty(warrantDistribution?.defaultInterval)) {
                layoutPriceIntervals?.value = "--"
                layoutPriceIntervals?.isEnabled = false
                error = true
            } else {
                // TextUtils.isEmpty is true for null, so defaultInterval is non-null in this
                // branch.
                layoutPriceIntervals?.value = warrantDistribution?.defaultInterval!!
            }

            if (CollectionUtil.isEmpty(warrantDistribution?.expiredMonths)) {
                layoutExpiredMonths?.value = "--"
                layoutExpiredMonths?.isEnabled = false
                error = true
            } else {
                layoutExpiredMonths?.value = warrantDistribution?.expiredMonths?.get(0)!!
            }

            // With needUpdateDate false (the FIX event), the trade-date spinner keeps the user's
            // value; only its option list was refreshed above.
            if (needUpdateDate) {
                if (CollectionUtil.isEmpty(warrantDistribution?.tradeDates)) {
                    layoutTradeDates?.value = "--"
                    layoutTradeDates?.isEnabled = false
                    error = true
                } else {
                    layoutTradeDates?.value = warrantDistribution?.tradeDates?.get(0)!!
                }
            }

            // Regions need an interval, a month and a trade date, so the load stops when one is missing.
            if (error) return

            OptionModel.loadHKWarrantOSRegions(Event.WI_OS_REGIONS, contract.symbol,
                    layoutPriceIntervals?.value, layoutExpiredMonths?.value, layoutTradeDates?.value)

        } else {
            // On a failed response nothing is parsed, warrantDistribution keeps its previous
            // value, and no regions load starts.
            layoutPriceIntervals?.value = "--"
            layoutExpiredMonths?.value = "--"
            layoutTradeDates?.value = "--"
            layoutExpiredMonths?.isEnabled = false
            layoutTradeDates?.isEnabled = false
            layoutPriceIntervals?.isEnabled = false
        }
    }

    /**
     * Creates the three child fragments and puts the list fragment in R.id.content before any tab
     * click, then builds one tab per title with tab 0 preselected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titles = listOf(
                ResourceUtil.getString(R.string.mobile_comm_common_warrants_cbbcs_lists),
                ResourceUtil.getString(R.string.common_outstanding_qty_distribution),
                ResourceUtil.getString(R.string.common_transaction_statistics)
        )

        warrantFragment = Fragment.instantiate(requireContext(), IMarketUiNavigations.getStockWarrantFragment())
        warrantOSRatioFragment = BaseLoaderFragment.instantiate(requireContext(), IMarketUiNavigations.getStockWarrantOSRatioFragment())
        warrantTransactionStaticFragment = BaseLoaderFragment.instantiate(requireContext(), IMarketUiNavigations.getStockWarrantTransactionStaticFragment())

        // commitNow runs the transaction synchronously, so warrantFragment is attached by the time
        // this method returns.
        childFragmentManager.beginTransaction().replace(R.id.content, warrantFragment!!).commitNow()
        for (i in titles.indices) {
            val tab = LayoutInflater.from(context).inflate(R.layout.text_view_watchlist_group_warrant, null) as TextView
            val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.marginStart = ResourceUtil.getDimensionPixelSize(R.dimen.dp_10)
            tab.text = titles[i]
            // Only tab 0 gets the medium text style; selecting another tab later does not move
            // that style.
            if (i == 0) {
                tab.isSelected = true
                TextViewUtil.setTextMedium(tab, true)
            }
            tab.tag = i
            // Marks only the clicked view as selected by comparing identity with every child, then
            // switches content by the tab's stored index.
            tab.setOnClickListener {
                for (j in 0 until tabContainer!!.childCount) {
                    val view = tabContainer!!.getChildAt(j) as TextView
                    view.isSelected = (view == it)
                }
                setCurrentFragment(it.tag as Int)
            }
            tabContainer!!.addView(tab, lp)
        }
    }

    /**
     * Each branch sets which header bars are visible, records position and sends a click-tracking
     * event. Afterwards the chosen fragment replaces the content and receives the contract. For
     * any pos outside 0 to 2, no branch runs, and the previous currentFragment (if any) is
     * committed again.
     */
    private fun setCurrentFragment(pos: Int) {
        when (pos) {
            0 -> {
                currentFragment = warrantFragment
                visible(warrantSelections)
                gone(warrantOsSections)
                gone(qtyFloatVew)
                visible(blockView)
                position = 0
                TrackUtils.onActionClick("标的详情页", "标的详情页-轮证-涡轮牛熊", getTrackParams())
            }
            1 -> {
                currentFragment = warrantOSRatioFragment
                gone(warrantSelections)
                visible(warrantOsSections)
                gone(qtyFloatVew)
                // The float view is hidden when tab 1 is entered, so the flag is reset to match;
                // otherwise the first scroll past the threshold would not show the view again.
                isScrollChangeVisible = false
                visible(blockView)
                position = 1
                TrackUtils.onActionClick("标的详情页", "标的详情页-轮证-街货分布", getTrackParams())
            }
            2 -> {
                position = 2
                currentFragment = warrantTransactionStaticFragment
                gone(warrantSelections)
                gone(warrantOsSections)
                gone(qtyFloatVew)
                gone(blockView)
                TrackUtils.onActionClick("标的详情页", "标的详情页-轮证-成交统计", getTrackParams())
            }
        }
        // Every tab switch pushes the contract to the new fragment, so it reloads for the current
        // symbol.
        if (currentFragment != null) {
            childFragmentManager.beginTransaction().replace(R.id.content, currentFragment!!).commitNow()
            IMarketUiNavigations.updateWarrantFragmentBySymbol(currentFragment!!, contract)
        }
    }

    override fun onUIRender() {

    }

    override fun onRefresh() {

    }

    /**
     * A null spinner or null selection makes the check false, so the symbol update runs only when
     * a publisher list exists and is empty, such as before any WI_FILTER result has arrived.
     */
    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        // If there is no warrant publisher selection, update the warrant list by symbol
        if (spinnerWiPublisher?.selection?.isEmpty() == true) {
            IMarketUiNavigations.updateWarrantFragmentBySymbol(warrantFragment!!, contract)
        }
    }

    /**
     * The two ratio-filter events share one handler and differ only in needUpdateDate; WI_FILTER
     * fills the list filter bar.
     */
    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.WI_OS_RATIO_FILTER, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadRatioFilterComplete(intent, true)
            }
        })

        registerEvent(Event.WI_OS_RATIO_FILTER_FIX, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                onLoadRatioFilterComplete(intent, false)
            }
        })

        // Uses only the first topic's bounds; null bounds end the handler with the spinners
        // unchanged. An empty type value marks the first fill, so all three spinners are then set
        // to "all". Afterwards "all" is inserted at index 0 of the issuer and expiry lists, the
        // index the filter calls send as an empty string.
        registerEvent(Event.WI_FILTER, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val result = WarrantsFilterResult.fromJson(IntentUtil.extractMsg(intent))
                    val bound = result.topics[0].bounds ?: return
                    spinnerWiType?.selection = wiType
                    spinnerWiPublisher?.selection = bound.issuerName
                    spinnerWiExpireDate?.selection = bound.expireDate
                    val isPrevSelect = spinnerWiType?.value?.isEmpty() == true
                    if (isPrevSelect) {
                        spinnerWiType?.value = ResourceUtil.getString(R.string.mobile_comm_common_all)
                        spinnerWiPublisher?.value = ResourceUtil.getString(R.string.mobile_comm_common_all)
                        spinnerWiExpireDate?.value = ResourceUtil.getString(R.string.mobile_comm_common_all)
                    }
                    bound.issuerName.add(0, ResourceUtil.getString(R.string.mobile_comm_common_all))
                    bound.expireDate.add(0, ResourceUtil.getString(R.string.mobile_comm_common_all))
                }
            }
        })
    }

    /**
     * Builds the parameter map sent with each tab's tracking event from the contract's name and
     * security-type strings.
     */
    fun getTrackParams(): Map<String, String> {
        val map = HashMap<String, String>()
        map["symbol_name"] = contract.nameString
        map["symbol_type"] = contract.secTypeString
        return map
    }

}
