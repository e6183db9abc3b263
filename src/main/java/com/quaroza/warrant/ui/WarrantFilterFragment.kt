/*
 * Lists warrants on one underlying contract, which starts as the HSI index, and narrows them with
 * three spinners plus a bottom sheet of range and state filters. Every query goes out through
 * OptionModel.loadWarrantByFilter tagged Event.WI_FILTER. The reply comes back as a broadcast
 * handled in onCreateEventHandler, which fills the spinner options, the adapter and the load-more
 * state. The fields page, sortBy, order, filterParam and bounds are the shared state between
 * request and reply. A filter change sets page to 0 before reloading so the reply replaces the
 * list, while load-more increments page so the reply is appended.
 */
package com.quaroza.warrant.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.WarrantsChain
import com.quaroza.quote.data.WarrantsFilterResult
import com.quaroza.quote.model.OptionModel
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.dialogs.BottomSheetDialogBuilder
import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.KeyValueSpinner
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent
import com.quaroza.stock.ui.widget.ListFooterTipsView
import com.quaroza.warrant.ui.widget.RangeEditor

/**
 * Acts as the adapter's DataProvider, so row taps come back through onClickItem and column sort
 * taps through sortBy.
 */
class WarrantFilterFragment : BaseLoaderFragment(), WarrantFilterResultAdapter.DataProvider {
    private lateinit var loadMoreContainer: PinnedRecyclerLoadMoreContainer
    private lateinit var btnMore: TextView
    private lateinit var listIvs: PinnedSectionRecyclerView
    private lateinit var adapter: WarrantFilterResultAdapter
    private lateinit var searchButton: TextView
    private lateinit var spinnerWiType: KeyValueSpinner
    private lateinit var spinnerWiPublisher: KeyValueSpinner
    private lateinit var spinnerWiExpireDate: KeyValueSpinner
    private lateinit var selections: LinearLayout
    /**
     * Nullable, unlike the other views, and hidden together with the selection row by
     * updateBySymbol2.
     */
    private var blockView: View? = null
    private lateinit var emptyView: ViewGroup

    /**
     * Its symbol is sent with every request; updateBySymbol and updateBySymbol2 replace it and
     * reload.
     */
    private var contract: IBContract = IBContract("HSI", ResourceUtil.getString(R.string.common_hsi_index)) // 当前IBContract
    /**
     * Zero-based page index sent with each request. The reply's own page value decides whether the
     * adapter is cleared (0) or appended to.
     */
    var page = 0

    /**
     * The type sent to the server is this list's index of the type spinner's label, so 0 means
     * all. Picking the put label sends 2, and a label not in the list sends -1.
     */
    private val wiType : ArrayList<String> = arrayListOf(
            ResourceUtil.getString(R.string.mobile_comm_common_all),
            ResourceUtil.getString(R.string.common_call_3),
            ResourceUtil.getString(R.string.common_put_1),
            ResourceUtil.getString(R.string.common_bull),
            ResourceUtil.getString(R.string.common_bear)
    )
    /**
     * Defaults sent until the adapter calls sortBy() with a new column or direction.
     */
    private var sortBy = "changeRate"
    private var order = "desc"
    /**
     * Range limits from the most recent reply that carried bounds; null until then, and passed to
     * the sheet to set each RangeEditor's range.
     */
    private var bounds: WarrantsFilterResult.TopicsBean.BoundsBean? = null

    /**
     * Replaced as a whole when the sheet is confirmed, never edited field by field here.
     */
    var filterParam: FilterParam = FilterParam()
    private var listFooterTipsView: ListFooterTipsView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_warrant_filter, container, false)
        // find views
        btnMore = rootView.findViewById<View>(R.id.btn_more) as TextView
        searchButton = rootView.findViewById<View>(R.id.search_button) as TextView
        spinnerWiType = rootView.findViewById<View>(R.id.spinner_wi_type) as KeyValueSpinner
        spinnerWiPublisher = rootView.findViewById<View>(R.id.spinner_wi_publisher) as KeyValueSpinner
        spinnerWiExpireDate = rootView.findViewById<View>(R.id.spinner_wi_expire_date) as KeyValueSpinner
        spinnerWiType.init(spinnerWiType)
        spinnerWiPublisher.init(spinnerWiType)
        spinnerWiExpireDate.init(spinnerWiType)
        blockView = rootView.findViewById(R.id.divider_block)
        listIvs = rootView.findViewById<View>(R.id.list_ivs) as PinnedSectionRecyclerView
        selections = rootView.findViewById<View>(R.id.layout_selections) as LinearLayout
        loadMoreContainer = rootView.findViewById<View>(R.id.load_more_list_view_container) as PinnedRecyclerLoadMoreContainer
        emptyView = rootView.findViewById<View>(R.id.list_layout_empty_data) as ViewGroup
        // set views
        btnMore.setOnClickListener {
            // Opens the sheet with the current bounds and filters; only the positive callback
            // changes anything.
            showWarrantFilterAction(activity, bounds, filterParam, object : UiCallbackWithData {
                override fun onDismiss(data: Any?) {

                }

                override fun onNegativeBtnClick(data: Any?) {
                }

                override fun onPositiveBtnClick(data: Any?) {
                    // A confirmed sheet always passes a new FilterParam. page goes back to 0 so
                    // the reply replaces the list instead of appending.
                    if (data != null) {
                        filterParam = data as FilterParam
                        page = 0
                        refreshData()
                    }
                }

            })
        }

        adapter = WarrantFilterResultAdapter(listIvs, this)
        listIvs.setAdapter(adapter)
        listIvs.setShadowVisible(false)
        listIvs.setNestedScrollingEnabled(false)

        // One listener serves all three spinners: any new selection restarts from page 0 with the
        // current spinner values.
        val onSpinnerChange = object : KeyValueSpinnerParent.OnItemSelectedListener {
            override fun onItemSelected(key: String?) {
                page = 0
                refreshData()
            }
        }
        spinnerWiType.onItemSelectedListener = onSpinnerChange
        spinnerWiPublisher.onItemSelectedListener = onSpinnerChange
        spinnerWiExpireDate.onItemSelectedListener = onSpinnerChange

        // Asks for the next page; because the reply's page is not 0, its rows are appended to the
        // adapter.
        loadMoreContainer.setLoadMoreHandler {
            page++
            refreshData()
        }

        searchButton.setOnClickListener { Navigations.startSearchStockActivity(activity, true) }
        listFooterTipsView = ListFooterTipsView(activity)
        return rootView
    }

    /**
     * Builds the query from the live spinner state and filterParam, with a fixed page size of 20.
     * Index 0 of the publisher and expiry spinners is the "all" entry the receiver inserts, so it
     * is sent as an empty string. Example: publisher at index 0 sends "", and at index 2 sends
     * that entry's label.
     */
    fun refreshData() {
        OptionModel.loadWarrantByFilter(
                Event.WI_FILTER,
                contract.symbol,
                wiType.indexOf(spinnerWiType.value),
                if (spinnerWiPublisher.getSelectIndex() == 0) {
                    ""
                } else {
                    spinnerWiPublisher.value
                },
                if (spinnerWiExpireDate.getSelectIndex() == 0) {
                    ""
                } else {
                    spinnerWiExpireDate.value
                },
                sortBy,
                page,
                20,
                order,
                filterParam.state,
                filterParam.inOutPrice,
                filterParam.minStrike,
                filterParam.maxStrike,
                filterParam.minGearing,
                filterParam.maxGearing,
                filterParam.minEffectiveGearing,
                filterParam.maxEffectiveGearing,
                filterParam.minCallPrice,
                filterParam.maxCallPrice,
                filterParam.minOS,
                filterParam.maxOS,
                filterParam.minPremium,
                filterParam.maxPremium,
                filterParam.minIV,
                filterParam.maxIV
        )
    }

    /**
     * Same query, but with spinner values supplied by the caller. The publisher and expiry values
     * are passed through as given, so the caller must supply the empty string for "all". Used only
     * by updateFilter.
     */
    private fun refreshData(spinnerWiTypeValue: String, spinnerWiPublisherValue: String, spinnerWiExpireDateValue: String) {
        OptionModel.loadWarrantByFilter(
            Event.WI_FILTER,
            contract.symbol,
            wiType.indexOf(spinnerWiTypeValue),
            spinnerWiPublisherValue,
            spinnerWiExpireDateValue,
            sortBy,
            page,
            20,
            order,
            filterParam.state,
            filterParam.inOutPrice,
            filterParam.minStrike,
            filterParam.maxStrike,
            filterParam.minGearing,
            filterParam.maxGearing,
            filterParam.minEffectiveGearing,
            filterParam.maxEffectiveGearing,
            filterParam.minCallPrice,
            filterParam.maxCallPrice,
            filterParam.minOS,
            filterParam.maxOS,
            filterParam.minPremium,
            filterParam.maxPremium,
            filterParam.minIV,
            filterParam.maxIV
        )
    }

    /**
     * Returns the same parameter map refreshData sends, argument for argument, without loading.
     * Both argument lists must change together to stay in step.
     */
    fun getWarFilterMap(): HashMap<String, Any> {
        return OptionModel.getWarFilterParamsMap(
                contract.symbol,
                wiType.indexOf(spinnerWiType.value),
                if (spinnerWiPublisher.getSelectIndex() == 0) {
                    ""
                } else {
                    spinnerWiPublisher.value
                },
                if (spinnerWiExpireDate.getSelectIndex() == 0) {
                    ""
                } else {
                    spinnerWiExpireDate.value
                },
                sortBy,
                page,
                20,
                order,
                filterParam.state,
                filterParam.inOutPrice,
                filterParam.minStrike,
                filterParam.maxStrike,
                filterParam.minGearing,
                filterParam.maxGearing,
                filterParam.minEffectiveGearing,
                filterParam.maxEffectiveGearing,
                filterParam.minCallPrice,
                filterParam.maxCallPrice,
                filterParam.minOS,
                filterParam.maxOS,
                filterParam.minPremium,
                filterParam.maxPremium,
                filterParam.minIV,
                filterParam.maxIV
        )
    }

    private fun updateListFooterTips() {
        listFooterTipsView?.updateState(listIvs, PortfolioGroupType.HK, 0, false, true)
    }

    /**
     * An empty type value is the marker the receiver uses to reset all three spinners to "all" on
     * the first reply with bounds.
     */
    override fun loadDataOnCreate() {
        super.loadDataOnCreate()
        spinnerWiType.value = ""
    }

    override fun loadDataOnVisible() {
        super.loadDataOnVisible()
        // The publisher options come only from a reply's bounds, so an empty list means nothing
        // has loaded yet for this contract. A null selection does not trigger the load.
        if (spinnerWiPublisher.selection?.isEmpty() == true) {
            updateBySymbol(contract.symbol, contract.nameCN)
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.WI_FILTER, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Failed or error replies are ignored, leaving the list, spinners and load-more
                // state as they were.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    val result = WarrantsFilterResult.fromJson(IntentUtil.extractMsg(intent))
                    // Only the first topic is read; its bounds, data and paging drive everything
                    // below.
                    val topicsBean = result.topics[0]
                    val bounds = topicsBean.bounds
                    // A reply without bounds keeps the previous bounds, so the sheet's ranges stay
                    // as last known.
                    if (bounds != null) {
                        this@WarrantFilterFragment.bounds = bounds
                    }
                    if (bounds != null) {
                        spinnerWiType.selection = wiType
                        spinnerWiPublisher.selection = bounds.issuerName
                        spinnerWiExpireDate.selection = bounds.expireDate
                        // An empty type value means a fresh contract or first load, so all three
                        // spinners are set to the "all" label.
                        if (spinnerWiType.value.isEmpty()) {
                            spinnerWiType.value = ResourceUtil.getString(R.string.mobile_comm_common_all)
                            spinnerWiPublisher.value = ResourceUtil.getString(R.string.mobile_comm_common_all)
                            spinnerWiExpireDate.value = ResourceUtil.getString(R.string.mobile_comm_common_all)
                        }
                        // Putting "all" at index 0 of both lists is what lets refreshData map
                        // selection index 0 to an empty filter.
                        bounds.issuerName.add(0, ResourceUtil.getString(R.string.mobile_comm_common_all))
                        bounds.expireDate.add(0, ResourceUtil.getString(R.string.mobile_comm_common_all))
                    }
                    val viewData = topicsBean.data

                    // Each row formats its own fields before the adapter sees it.
                    for (bean in viewData) {
                        bean.formatField()
                    }

                    // A reply for page 0 replaces the adapter contents; any later page is added
                    // after the existing rows.
                    if (topicsBean.page == 0) {
                        adapter.resetData()
                    }
                    adapter.addData(viewData)

                    // An empty result shows the empty view and hides the footer tips.
                    visibleOrGone(emptyView, adapter.isEmpty)
                    if (adapter.isEmpty) {
                        gone(listFooterTipsView)
                    }

                    // The last page has index totalPage - 1. With totalPage 3, page 2 takes the
                    // first branch and page 1 the second. A reply with totalPage 0 on page 0 also
                    // takes the first branch.
                    if (topicsBean.page >= topicsBean.totalPage - 1) {
                        loadMoreContainer.loadMoreFinish(true, false)
                    } else {
                        loadMoreContainer.loadMoreFinish(false, true)
                    }

                }
            }
        })
    }

    /**
     * Contract between the filter sheet and its caller; showWarrantFilterAction calls
     * onPositiveBtnClick with the built FilterParam.
     */
    internal interface UiCallbackWithData {
        fun onPositiveBtnClick(data: Any?)
        fun onNegativeBtnClick(data: Any?)
        fun onDismiss(data: Any?)
    }

    /**
     * Inflates the filter sheet, seeds ranges from bounds and values and buttons from filterParam,
     * shows it, and returns the shown sheet. Nothing here touches the fragment's fields; results
     * leave only through callback on confirm.
     */
    private fun showWarrantFilterAction(activity: Activity?, bounds: WarrantsFilterResult.TopicsBean.BoundsBean?, filterParam: FilterParam?, callback: UiCallbackWithData?): BottomSheetDialog {
        val fullView = View.inflate(activity, R.layout.dialog_warrant_filter, null)
        val btnAllPrice = fullView.findViewById<View>(R.id.btn_all_price) as TextView
        val btnInPrice = fullView.findViewById<View>(R.id.btn_in_price) as TextView
        val btnReset = fullView.findViewById<View>(R.id.btn_reset) as TextView
        val btnOutPrice = fullView.findViewById<View>(R.id.btn_out_price) as TextView
        fullView.findViewById<View>(R.id.title_state) as TextView
        val btnAllState = fullView.findViewById<View>(R.id.btn_all_state) as TextView
        val btnNormalState = fullView.findViewById<View>(R.id.btn_normal_state) as TextView
        val btnStopTrade = fullView.findViewById<View>(R.id.btn_stop_trade) as TextView
        val btnWaitIpo = fullView.findViewById<View>(R.id.btn_wait_ipo) as TextView
        fullView.findViewById<View>(R.id.layout_scroll_view) as ScrollView
        val rangeLeaver = fullView.findViewById<View>(R.id.range_leaver) as RangeEditor // 实际杠杆比率
        val leaverRatio = fullView.findViewById<View>(R.id.leaver_ratio) as RangeEditor // 杠杆比率
        val exercisePrice = fullView.findViewById<View>(R.id.exercise_price) as RangeEditor // 行使价
        val recyclerPrice = fullView.findViewById<View>(R.id.recycler_price) as RangeEditor // 回收价
        val btnConfirm = fullView.findViewById<View>(R.id.btn_confirm) as TextView // 确定
        val streetGoodsRatio = fullView.findViewById<View>(R.id.street_goods_ratio) as RangeEditor // 发行人街货比率
        val premiumRatio = fullView.findViewById<View>(R.id.premium_ratio) as RangeEditor // 溢价
        val wiIvs = fullView.findViewById<View>(R.id.wi_ivs) as RangeEditor //引伸波幅
        val close = fullView.findViewById<View>(R.id.image_close) as ImageView

        // These two editors show their values as percentages.
        premiumRatio.isPercent = true
        streetGoodsRatio.isPercent = true
        // Defaults for the two button groups; a non-null filterParam overrides them below.
        btnAllPrice.isSelected = true
        btnAllState.isSelected = true

        // Makes the three price buttons behave as a single-choice group: clear all, then select
        // the tapped one.
        val priceListener = View.OnClickListener { v ->
            btnAllPrice.isSelected = false
            btnInPrice.isSelected = false
            btnOutPrice.isSelected = false
            v.isSelected = true
        }
        btnAllPrice.setOnClickListener(priceListener)
        btnInPrice.setOnClickListener(priceListener)
        btnOutPrice.setOnClickListener(priceListener)

        // Same single-choice behaviour for the four state buttons.
        val stateListener = View.OnClickListener { v ->
            btnAllState.isSelected = false
            btnNormalState.isSelected = false
            btnStopTrade.isSelected = false
            btnWaitIpo.isSelected = false
            v.isSelected = true
        }
        btnAllState.setOnClickListener(stateListener)
        btnNormalState.setOnClickListener(stateListener)
        btnStopTrade.setOnClickListener(stateListener)
        btnWaitIpo.setOnClickListener(stateListener)

        // Clears every range editor. performClick goes through the group listeners, so "all" ends
        // up the only selection in each group. Nothing is sent until confirm.
        btnReset.setOnClickListener {
            rangeLeaver.resetData()
            leaverRatio.resetData()
            exercisePrice.resetData()
            recyclerPrice.resetData()
            streetGoodsRatio.resetData()
            premiumRatio.resetData()
            wiIvs.resetData()
            btnAllPrice.performClick()
            btnAllState.performClick()
        }
        //按钮初始状态
        if (bounds != null) {
            // Limits come from the server's bounds; the current values are applied after them.
            rangeLeaver.setRange(bounds.minEffectiveGearing, bounds.maxEffectiveGearing)
            leaverRatio.setRange(bounds.minGearing, bounds.maxGearing)
            exercisePrice.setRange(bounds.minStrike, bounds.maxStrike)
            recyclerPrice.setRange(bounds.minCallPrice, bounds.maxCallPrice)
            streetGoodsRatio.setRange(bounds.minOS, bounds.maxOS)
            premiumRatio.setRange(bounds.minPremium, bounds.maxPremium)
            wiIvs.setRange(bounds.minIV, bounds.maxIV)
        }
        if (filterParam != null) {
            rangeLeaver.setValue(filterParam.minEffectiveGearing, filterParam.maxEffectiveGearing)
            leaverRatio.setValue(filterParam.minGearing, filterParam.maxGearing)
            exercisePrice.setValue(filterParam.minStrike, filterParam.maxStrike)
            recyclerPrice.setValue(filterParam.minCallPrice, filterParam.maxCallPrice)
            streetGoodsRatio.setValue(filterParam.minOS, filterParam.maxOS)
            premiumRatio.setValue(filterParam.minPremium, filterParam.maxPremium)
            wiIvs.setValue(filterParam.minIV, filterParam.maxIV)

            // Clears both groups before picking exactly one button from the saved codes.
            btnAllState.setSelected(false)
            btnNormalState.setSelected(false)
            btnStopTrade.setSelected(false)
            btnWaitIpo.setSelected(false)
            btnAllPrice.setSelected(false)
            btnInPrice.setSelected(false)
            btnOutPrice.setSelected(false)

            // State codes are 0 all, 1 normal, 2 stopped, 3 waiting; any other value shows all.
            when (filterParam.state) {
                0 -> btnAllState.setSelected(true)
                1 -> btnNormalState.setSelected(true)
                2 -> btnStopTrade.setSelected(true)
                3 -> btnWaitIpo.setSelected(true)
                else -> btnAllState.setSelected(true)
            }
            // "1" marks in the money, "-1" out of the money; "1,-1" and any other string show all.
            when (filterParam.inOutPrice) {
                "1" -> btnInPrice!!.setSelected(true)
                "-1" -> btnOutPrice!!.setSelected(true)
                "1,-1" -> btnAllPrice!!.setSelected(true)
                else -> btnAllPrice!!.setSelected(true)
            }

        }

        //dialog计算
        val sheet = BottomSheetDialogBuilder.newBottomSheet(requireActivity(), fullView, R.style.BottomDialog, 0)
        sheet.setCancelable(true)
        //各按钮点击事件
        val onClickListener = View.OnClickListener {
            // With a null callback the confirm tap does nothing and the sheet stays open.
            if (callback != null) {
                val param = FilterParam()
                // Reverses the mapping above: the selected button gives the state code and price
                // string. With no button selected, the field keeps FilterParam's default.
                if (btnAllState.isSelected) param.state = 0
                else if (btnNormalState.isSelected) param.state = 1
                else if (btnStopTrade.isSelected) param.state = 2
                else if (btnWaitIpo.isSelected) param.state = 3
                if (btnAllPrice.isSelected) param.inOutPrice = "1,-1"
                else if (btnInPrice.isSelected) param.inOutPrice = "1"
                else if (btnOutPrice.isSelected) param.inOutPrice = "-1"

                // Each editor's min and max are copied into the matching pair of FilterParam
                // fields.
                param.minStrike = exercisePrice.minValue
                param.maxStrike = exercisePrice.maxValue
                param.minGearing = leaverRatio.minValue
                param.maxGearing = leaverRatio.maxValue
                param.minEffectiveGearing = rangeLeaver.minValue
                param.maxEffectiveGearing = rangeLeaver.maxValue
                param.minCallPrice = recyclerPrice.minValue
                param.maxCallPrice = recyclerPrice.maxValue
                param.minOS = streetGoodsRatio.minValue
                param.maxOS = streetGoodsRatio.maxValue
                param.minPremium = premiumRatio.minValue
                param.maxPremium = premiumRatio.maxValue
                param.minIV = wiIvs.minValue
                param.maxIV = wiIvs.maxValue

                // The callback runs before the sheet is dismissed.
                callback.onPositiveBtnClick(param)
                sheet.dismiss()
            }
        }
        btnConfirm.setOnClickListener(onClickListener)

        // Closing discards the edits: no callback runs and filterParam stays as it was.
        close.setOnClickListener {
            sheet.dismiss()
        }

        ViewUtil.showDialog(activity, sheet)
        return sheet
    }

    /**
     * Switches to a new underlying, shows its name and symbol on the search button, and clears the
     * type value so the next reply resets the spinners to "all".
     */
    fun updateBySymbol(symbol: String, name: String) {
        contract = IBContract(symbol, name)
        searchButton.text ="$name $symbol"
        spinnerWiType.value = ""
        resetData()
    }

    /**
     * Same switch as updateBySymbol, but hides the search button, selection row and divider,
     * leaving only the list.
     */
    fun updateBySymbol2(symbol: String, name: String) {
        contract = IBContract(symbol, name)
        gone(searchButton)
        gone(selections)
        gone(blockView)
        spinnerWiType.value = ""
        resetData()
    }

    /**
     * Reloads from page 0 with spinner values supplied by the caller, not those on screen.
     */
    fun updateFilter(spinnerWiTypeValue: String, spinnerWiPublisherValue: String, spinnerWiExpireDateValue: String) {
        page = 0
        refreshData(spinnerWiTypeValue, spinnerWiPublisherValue, spinnerWiExpireDateValue)
    }

    /**
     * Opens the same sheet as the more button and applies the result the same way.
     */
    fun moreUpdate() {
        showWarrantFilterAction(activity, bounds, filterParam, object : UiCallbackWithData {

            override fun onDismiss(data: Any?) {

            }

            override fun onNegativeBtnClick(data: Any?) {

            }

            override fun onPositiveBtnClick(data: Any?) {
                if (data != null) {
                    filterParam = data as FilterParam
                    page = 0
                    refreshData()
                }
            }
        })
    }

    /**
     * Loads the first page for the contract with only symbol, sortBy and order. The spinners and
     * filterParam are not part of this request.
     */
    private fun resetData() {
            page = 0
            OptionModel.loadWarrantByFilter(
            Event.WI_FILTER,
            contract.symbol,
            sortBy,
            order
        )
        // Refreshes the footer tips after each request is sent.
        updateListFooterTips()
    }

    override fun onClickItem(bean: WarrantsChain.TopicsBean.DataBean?) {
        // A null row shows a toast and opens nothing.
        if (bean == null) {
            Toasts.show(R.string.common_this_option_does_not_exis)
            return
        }
        Navigations.startStockDetail(context, bean.getContract())

    }

    override fun sortBy(type: String, order: String) {
        // A new column or direction restarts at page 0. When neither changes, page keeps its value
        // and that page is requested again.
        if (this.sortBy != type || this.order != order) {
            page = 0
        }
        this.sortBy = type
        this.order = order
        refreshData()
    }
}
