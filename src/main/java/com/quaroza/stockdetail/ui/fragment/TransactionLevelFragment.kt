/*
 * Shows the order-book depth for one contract and switches between a deep order-book view and an
 * AU/NZ level list depending on the market and the account's level. Each `onVisible` pass reads
 * the contract from the arguments, sets the views up for it and calls `refreshData`. The loads it
 * starts come back as broadcast events, which the handlers from `onCreateEventHandler` route into
 * the views. The two popup menus, for the US level-2 data source and for merging by price, change
 * shared quote state between an unsubscribe and a resubscribe of the US level-2 tape, then
 * refresh. The handlers and popups read `contract`, so they follow whatever the latest `onVisible`
 * set.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.AUAskBidDepth
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.UsLv2DataSource
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.quote.model.QuoteModelKt
import com.quaroza.quotechart.component.adapter.QuoteType
import com.quaroza.quotechart.component.adapter.QuoteTypeAdapter
import com.quaroza.stock.ui.BaseLoaderFragment
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.USDepthDataMergePopupWindow
import com.quaroza.stockdetail.ui.widget.AUTransactionLevelView
import com.quaroza.stockdetail.ui.widget.OrderBookViewDeep

class TransactionLevelFragment : BaseLoaderFragment() {

    /**
     * Replaced on every `onVisible` from the "contract" argument. If that argument is missing or
     * can't be parsed, it falls back to `DEFAULT_CONTRACT`. Event handlers look up cached details
     * by this contract's key.
     */
    internal var contract: IBContract = IBContract.DEFAULT_CONTRACT

    var comboMode: Boolean = false
        set(value) {
            field = value
            if (value) orderBookView.convertVertical()
            onVisible()
        }

    private val askBidPriceAmount: AskBidPriceAmountView by lazyFind(R.id.ask_bid_amount)
    private val askBidBar: AskBidBar by lazyFind(R.id.ask_bid_bar)
    private val spinnerSingleLine: TextView by lazyFind(R.id.spinner_key_value)
    internal val mergeButton: TextView by lazyFind(R.id.merge_by_price)
    private val orderBookView: OrderBookViewDeep by lazyFind(R.id.list_price_level)
    private val auAskBidList: AUTransactionLevelView by lazyFind(R.id.layout_au_list)

    // us lv2
    private var layoutUsLv2Mask: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.fragment_transaction_level, container, false)

        // Kept nullable and found directly on the root view, so `updateUsLv2Mask` uses safe calls
        // and does nothing if the layout lacks the mask.
        layoutUsLv2Mask = rootView.findViewById(R.id.layout_us_arca_lv2_mask)
        layoutUsLv2Mask?.findViewById<View>(R.id.text_quote_lv2_obtain)?.setOnClickListener {
            Navigations.startInnerBrowser(context, WebApi.URL_MARKET_ARCA_LV2, "", 5, false, false, false)
        }
        ViewUtil.setTextSize(layoutUsLv2Mask?.findViewById<TextView>(R.id.text_quote_lv2_tips), R.dimen.text_size_secondary)

        return rootView
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()

        registerEvent(Event.TAB_MARKET_REFRESH, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Only a message that parses to 0 triggers a reload; any other value is ignored.
                if (NumberUtil.parseInt(IntentUtil.extractMsg(intent)) == 0) {
                    refreshData()
                }
            }
        })
        registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Returns without touching the views when no cached detail exists for the current
                // key.
                val stockDetail = QuoteModel.getStockDetail(contract.key) ?: return
                // Futures shimmer against `preClose`; every other instrument uses `realPreClose`
                // as the reference price.
                askBidPriceAmount.shimmer(stockDetail, if (stockDetail.isFuture) stockDetail.preClose else stockDetail.realPreClose)
                askBidBar.setData(stockDetail.askSize, stockDetail.bidSize)
                orderBookView.updateContract(stockDetail)
            }
        })

        registerEvent(Event.WI_DETAIL_DATA_ON_RESUME, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val stockDetail = WIModel.getWIDetail(contract.key) ?: return
                // Warrant-style detail always uses `preClose` as the reference, with no futures
                // distinction.
                askBidPriceAmount.shimmer(stockDetail, stockDetail.preClose)
                askBidBar.setData(stockDetail.askSize, stockDetail.bidSize)
                orderBookView.updateContract(stockDetail)
            }
        })

        registerEvent(Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadAUDepthComplete(intent)
            }
        })
        // NZ depth shares the AU payload shape, so both events go through the same conversion.
        registerEvent(Event.STOCK_DETAIL_NZ_LV2_ASK_BID_MARKET, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadAUDepthComplete(intent)
            }
        })
    }

    /**
     * Parses the JSON message as `AUAskBidDepth` and copies each bid and ask level (price, volume,
     * subVolume, count) in order into a `MarketAskBidTape`. For example, 2 bids and 3 asks give a
     * tape with 2 and 3 items. Both lists start empty, so a side with no levels shows as empty
     * rather than null. If parsing yields null, the tape is built but not passed on, and the list
     * keeps its previous data.
     */
    private fun onLoadAUDepthComplete(intent: Intent?) {
        val data = GsonHelper.fromJson(intent.extractMsg(), AUAskBidDepth::class.java)
        val marketTape = MarketAskBidTape()
        marketTape.symbol = data?.symbol
        marketTape.bid = ArrayList()
        marketTape.ask = ArrayList()
        data?.bid?.map { marketTape.bid!!.add(MarketAskBidTape.Item(it.price, it.volume, it.subVolume, it.count)) }
        data?.ask?.map { marketTape.ask!!.add(MarketAskBidTape.Item(it.price, it.volume, it.subVolume, it.count)) }
        data?.let {
            auAskBidList.setData(marketTape)
        }
    }

    override fun onResume() {
        super.onResume()
        spinnerSingleLine.text = QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).getName()
        // Rebuilds both popups on every resume, so their listeners capture the current contract;
        // `context!!` requires the fragment to be attached.
        initQuoteTypesPopupMenu(context!!)
        initMergePopupMenu()
    }

    override fun onVisible() {
        super.onVisible()
        contract = IBContract.fromString(arguments?.getString("contract"))
                ?: IBContract.DEFAULT_CONTRACT
        // This is the cached detail from before this pass's refresh, and it can be null on a first
        // visit. A null passes the `isOTC != true` checks below, so the spinner and merge button
        // still show for US stocks.
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        QuoteModelKt.subStockDetail(contract, 84)

        initViewContent()
        // The order book gets the contract before it is bound to the lifecycle and loads.
        orderBookView.apply {
            updateContract(contract)
            registerLifeCycle(lifecycle)
            loadData()
            setActivity(requireActivity())
        }

        spinnerSingleLine.visibleOrGone(contract.isUs
            && contract.isStock && stockDetail?.isOTC != true)

        mergeButton.visibleOrGone(contract.isUs && contract.isStock
                && stockDetail?.isOTC != true && !comboMode)

        askBidPriceAmount.visibleOrGone(!comboMode && contract.isStock && contract.isUs)
        askBidBar.visibleOrGone(!comboMode && contract.isStock && contract.isUs)

        auAskBidList.updateContract(contract)

        // `&&` binds tighter than `||`, so the AU list shows for an AU contract with AU level
        // access or an NZ contract with NZ level access; everything else uses the order book.
        if (contract.isAu && AccountKernelModel.isAuLv2OrL0()
                || contract.isNz && AccountKernelModel.isNzLv2OrL0()) {
            orderBookView.gone()
            auAskBidList.visible()
        } else {
            orderBookView.visible()
            auAskBidList.gone()
        }
        auAskBidList.comboMode = comboMode
        updateMergeButtonText()
        // Runs after all visibility choices so the load results land on views already set for this
        // contract.
        refreshData()
        updateUsLv2Mask()
    }

    fun initViewContent() {
        spinnerSingleLine.text = QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).getName()
        orderBookView.presenterPermissionUpdate()
    }

    fun updateMergeButtonText() {
        // The stored boolean maps to a type: true gives MERGE_BY_PRICE, false gives DO_NOT_MERGE.
        val mergeType = if (QuotePrefs.getUSDepthDataMerge()) USDepthMergeType.MERGE_BY_PRICE else USDepthMergeType.DO_NOT_MERGE
        mergeButton.text = ResourceUtil.getString(mergeType.textRes)
    }

    /**
     * Declaration order matters: the merge popup treats index 0 as MERGE_BY_PRICE and index 1 as
     * DO_NOT_MERGE. `isMerge` is the value written back to preferences.
     */
    enum class USDepthMergeType(val textRes: Int, val isMerge: Boolean) {
        MERGE_BY_PRICE(R.string.mobile_comm_common_mergebyprice, true),
        DO_NOT_MERGE(R.string.mobile_comm_common_donotmerge, false)
    }

    /**
     * Results arrive through the STOCK_DETAIL_DATA and WI_DETAIL_DATA_ON_RESUME handlers. The
     * second load runs only for WI contracts.
     */
    internal fun refreshData() {
        QuoteModel.loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
        if (contract.isWI) {
            WIModel.loadWIDetailData(contract, Event.WI_DETAIL_DATA_ON_RESUME)
        }
        orderBookView.loadData()
    }

    fun updateUsLv2Mask() {
        // The mask shows only if all four hold: US contract, Arca as the current source, no Arca
        // permission and the questionnaire not done. Having either the permission or the
        // questionnaire hides it.
        val showUsLv2Mask = contract.isUs && QuoteModel.isArca(contract.overnightSupported) && !AccountKernelModel.getInstance().hasArcaPermission() &&
                !AccountKernelModel.getInstance().isProfessionalQuestionnaireDone
        layoutUsLv2Mask?.visibleOrGone(showUsLv2Mask)
    }

    private fun initQuoteTypesPopupMenu(context: Context) {
        val quoteTypeAdapter = QuoteTypeAdapter(context)
        val quoteTypeList = getQuoteTypes()

        // `getQuoteTypes` adds Arca and TotalView on every call, so it returns two or three
        // entries.
        if (quoteTypeList.isEmpty()) {
            spinnerSingleLine.gone()
        } else {
            spinnerSingleLine.text = QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).getName()

            quoteTypeAdapter.addAllAfterClear(quoteTypeList)
            val popupContentView = ViewUtil.newInstance(context, R.layout.layout_quote_type_popup_left_down) as ListView

            // Popup width is the widest measured row plus 20dp.
            val width = ViewUtil.measureContentWidth(context, quoteTypeAdapter) + DensityUtil.dp2px(20f)

            val popupWindow = PopupWindow(popupContentView,
                    width, WindowManager.LayoutParams.WRAP_CONTENT)
            popupWindow.animationStyle = R.style.dropdown_menu_anim_style
            popupContentView.adapter = quoteTypeAdapter

            spinnerSingleLine.setOnClickListener {
                // The entries are rebuilt on each open, so permission changes since `onResume`
                // show up; this also repeats the single-source selection in `getQuoteTypes`.
                quoteTypeAdapter.addAllAfterClear(getQuoteTypes())
                popupWindow.showAsDropDown(spinnerSingleLine, -10, -10)
            }

            popupContentView.setOnItemClickListener { _, _, position, _ ->
                val item = quoteTypeAdapter.getItem(position)
                if (item != null && item.hasQuotePermission()) {
                    // The unsubscribe runs while the old source is still stored, and the subscribe
                    // runs after the new source and its permission are set.
                    KernelService.getQuoteService().unsubUsLv2Tape(contract.key, contract.overnightSupported)
                    QuoteModel.setUsLv2DataSource(item.dataSource)
                    QuoteModel.setPermissionByUsLv2DataSource(contract, item.dataSource)
                    KernelService.getQuoteService().subUsLv2Tape(contract.key, contract.overnightSupported)
                    spinnerSingleLine.text = QuoteModel.getCurrentLv2DataSource(contract.overnightSupported).getName()
                    orderBookView.presenterPermissionUpdate()
                    refreshData()
                } else {
                    // Choosing a source without quote permission opens the fee description page
                    // instead of switching.
                    Navigations.startInnerBrowser(context, WebApi.URL_MARKET_BUY_FEE_DESC, "", 5, false, false, false)
                }
                // The mask is re-checked on both branches, since the Arca check depends on the
                // source now stored.
                updateUsLv2Mask()
                popupWindow.dismiss()
            }
            ViewUtil.setPopupClickOutsideDismiss(popupWindow)
        }
    }

    /**
     * Builds Arca (always permitted), OverNight (permitted, added only when the cached detail
     * supports overnight) and TotalView (permitted per account). Besides returning the list, it
     * may change the stored source.
     */
    private fun getQuoteTypes(): (MutableList<QuoteType>) {
        val list = mutableListOf<QuoteType>()
        list.add(QuoteType(UsLv2DataSource.Arca,
            true,
            AccountKernelModel.getInstance().isUSTotalViewLimited))
        if (QuoteModel.getStockDetail(contract.key)?.overnightSupported == true) {
            list.add(QuoteType(UsLv2DataSource.OverNight,
                true,
                false))
        }
        list.add(QuoteType(UsLv2DataSource.TotalView,
            AccountKernelModel.getInstance().hasTotalViewPermission(),
            AccountKernelModel.getInstance().isUSTotalViewLimited))

        // 如果只有一个有权限的数据源
        val validQuoteTypeList = list.filter { it.hasPermission }
        // With OverNight present, two entries are permitted, so this case means Arca alone. For
        // example, no overnight and no TotalView permission force Arca for a US contract.
        if (validQuoteTypeList.size == 1 && contract.isUs) {
            QuoteModel.setUsLv2DataSource(validQuoteTypeList[0].dataSource)
            QuoteModel.setPermissionByUsLv2DataSource(contract, validQuoteTypeList[0].dataSource)
        }

        return list
    }

    /**
     * 合并同价位popup
     */
    private fun initMergePopupMenu() {
        // Creates a new popup on every click, with the preselected row taken from the stored
        // preference: 0 when merging, 1 otherwise.
        mergeButton.setOnClickListener {
            USDepthDataMergePopupWindow(context!!).apply {
                setData(USDepthMergeType.values().toList(), if (QuotePrefs.getUSDepthDataMerge()) 0 else 1)
                setOnDropdownItemClickListener { usDepthMergeType: USDepthMergeType ->
                    KernelService.getQuoteService().unsubUsLv2Tape(contract.key, contract.overnightSupported)
                    mergeButton.text = ResourceUtil.getString(usDepthMergeType.textRes)
                    QuotePrefs.setUSDepthDataMerge(usDepthMergeType.isMerge)
                    KernelService.getQuoteService().subUsLv2Tape(contract.key, contract.overnightSupported)
                    refreshData()

                    ContractTrackUtils.onActionDropDownSelection("标的详情页", "同价合并切换", contract)
                }
                showAsDropDown(mergeButton)
            }
        }
    }
}
