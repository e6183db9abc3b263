/*
 * Shows a quote's bid and ask levels as two lists, with an AskBidBar comparing the volume on each
 * side and a no-permission panel playing a PAG animation when the user lacks the quote level. A
 * presenter from AbOrderBookView supplies the permission levels, the selected level, the size
 * levels and the previous close. presenterPermissionUpdate rebuilds the permission list and runs
 * switchPermission, which picks one of three panels (list, empty or no-permission) and resets both
 * adapters. onLoadFinished and updateOptionDetail then fill the adapters, which keep the previous
 * rows so each view holder can animate price and volume changes. The two dropdowns route the
 * user's choice back through the adapters and the presenter.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.consts.Event
import base.stock.data.config.ColorConfigs
import base.stock.tools.gone
import base.stock.tools.isShowToUser
import base.stock.tools.isVisible
import base.stock.tools.ignoreNullOrNaN
import base.stock.tools.orDefault
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.data.ContractInfo
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.data.account.AccountPermission
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockOrderBookPermissionData
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.kernel.utils.UrlUtils
import com.quaroza.quote.data.UsLv2DataSource
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.tradedata.AbOrderBookView
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.widget.OrderBookDropdownPopupWindow
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.popup.PermissionIconDialogs

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Order book widget that also acts as its own click listener for the title, the level button and
 * the size button.
 */
class OrderBookView : AbOrderBookView, View.OnClickListener {

    private val titleView: TextView
    private val noPermissionLayout: LinearLayout
    private val noPermissionTips: TextView
    private val noPermissionButton: TextView
    private val noPermissionBg: PAGView

    private val bidAndAskListLayout: LinearLayout
    private val bidListView: RecyclerView
    private val askListView: RecyclerView
    private val bidListAdapter: StockOrderBookAdapter
    private val askListAdapter: StockOrderBookAdapter

    private val levelTypeButton: TextView
    private val sizeLimitButton: TextView
    private val sizeAnchorView: View
    private val askBidBar: AskBidBar
    private val emptyView: LinearLayout

    /**
     * Dropdown entries label each permission or size and keep the real value in tag. They are
     * rebuilt in updatePermissionList and switchPermission and cleared in setDefaultData. While
     * null, the dropdown opens with no data set.
     */
    private var permissionDropdownData: List<OrderBookDropdownPopupWindow.ItemData>? = null
    private var sizeDropdownData: List<OrderBookDropdownPopupWindow.ItemData>? = null

    /**
     * Kept as a field so popupWindowButtonListener can dismiss the open permission popup before
     * opening the subscribe URL.
     */
    private var permissionPopupWindow: OrderBookDropdownPopupWindow<StockOrderBookPermissionData>? = null
    private val popupWindowButtonListener = object : OrderBookDropdownPopupWindow.OnClickButtonListener {
        override fun onClick(url: String) {
            permissionPopupWindow?.dismiss()
            subscribePermission(url)
        }

    }

    /**
     * False keeps the view gone whatever the contract (the grey-market IPO page turns the order book
     * off while grey quotes are hidden); true shows it again when the contract supports one.
     */
    @set:JvmName("assignIsEnableShow")
    var isEnableShow: Boolean = true
        set(value) {
            // The field is stored first, so the visibility check below and later updateContract
            // calls both see the new value. The view is shown only when the flag, a presenter and
            // showOrderBook all agree.
            field = value
            this.visibleOrGone(value && getPresenter() != null && showOrderBook(contract))
        }

    /**
     * super runs first so the base class holds the new contract before visibility and the title
     * are recomputed. The pro build uses a different title string.
     */
    override fun updateContract(contract: IBContract) {
        super.updateContract(contract)

        // Shown only when enabled, a presenter exists and the contract supports an order book.
        this.visibleOrGone(isEnableShow && getPresenter() != null && showOrderBook(contract))
        if (BaseUIPrefs.isProVersion()) {
            titleView.setText(R.string.common_order_book_1)
        } else {
            titleView.setText(R.string.common_order_book)
        }
    }

    /**
     * Builds one-row lists from the option's single bid and ask price and size, so the option page
     * shows a single level per side.
     */
    fun updateOptionDetail(data: OptionDetail) {
        val ask = arrayListOf(MarketAskBidTape.Item(data.askPrice, data.askSize))
        val bid = arrayListOf(MarketAskBidTape.Item(data.bidPrice, data.bidSize))

        if (CollectionUtil.isEmpty(ask) && CollectionUtil.isEmpty(bid)) {
            // 无数据时展示清空数据
            showEmptyView()
            askBidBar.setData(0.0, 0.0)
            return
        }

        // With one row per side, the level and size pickers have nothing to choose, so both are
        // hidden.
        levelTypeButton.visibility = View.GONE
        sizeLimitButton.visibility = View.GONE
        showListView()

        // setAllData pads each side with NaN rows up to the adapter's current size limit.
        bidListAdapter.setAllData(bid)
        askListAdapter.setAllData(ask)

        setAskBidBarData()
    }

    /**
     * Separate from isEnableShow: the setVisibility override reads this flag and turns every
     * request into GONE while it is false. setDefaultData sets it back to true.
     */
    var enableShow: Boolean = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflates into this view, then binds every child. Each adapter is created with its side
        // (BID or ASK), which picks its row layout and its badge colour.
        inflate(context, R.layout.layout_stock_detail_order_book, this)

        titleView = findViewById(R.id.order_book_title)

        noPermissionLayout = findViewById(R.id.order_book_no_permission_layout)
        noPermissionTips = findViewById(R.id.order_book_tips)
        noPermissionButton = findViewById(R.id.order_book_button)
        noPermissionBg = findViewById(R.id.order_book_no_permission_image)

        bidAndAskListLayout = findViewById(R.id.order_book_bid_and_ask_list)
        bidListView = findViewById(R.id.order_book_bid_list)
        askListView = findViewById(R.id.order_book_ask_list)
        bidListAdapter = StockOrderBookAdapter(BID)
        askListAdapter = StockOrderBookAdapter(ASK)
        bidListView.adapter = bidListAdapter
        askListView.adapter = askListAdapter
        levelTypeButton = findViewById(R.id.stock_detail_market_trade_level)
        sizeLimitButton = findViewById(R.id.stock_detail_market_trade_size)
        sizeAnchorView = findViewById(R.id.stock_detail_market_trade_size_anchor)
        askBidBar = findViewById(R.id.order_book_askbid_bar)

        emptyView = findViewById(R.id.empty_view)

        sizeLimitButton.setOnClickListener(this)
        levelTypeButton.setOnClickListener(this)
    }


    /**
     * Rebuilding the permission list runs switchPermission with init set to true. updateContract
     * then recomputes the view's visibility and title for the new presenter state.
     */
    override fun presenterPermissionUpdate() {
        super.presenterPermissionUpdate()
        updatePermissionList()
        updateContract(contract)

        // Runs after switchPermission, so in these configurations it overrides the title click and
        // arrow set there. The pickers then appear only with premium data permission.
        if (FeaturesConfigModel.isTrue("HighLevelQuoteHide") ||
            SDKFeatureConfig.config.isTUApp()) {
            val isVisible = havePremiumDataPermission()
            levelTypeButton.visibleOrGone(isVisible)
            sizeLimitButton.visibleOrGone(isVisible)
            titleView.setOnClickListener(null)
            titleView.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Each permission becomes a dropdown item labelled with its name and tagged with the
     * StockOrderBookPermissionData itself, which onClick casts back. The currently selected level
     * is then applied with init set to true.
     */
    private fun updatePermissionList() {
        val list = getPresenter()?.getPermissionList()?.map {
            OrderBookDropdownPopupWindow.ItemData(it.name, it)
        }
        permissionDropdownData = list

        getPresenter()?.getSelectedPermission()?.also { permission ->
            switchPermission(permission.permissionLevel, true)
        }
    }

    /**
     * A repeated choice of the current level returns at once unless init is true. init true also
     * skips telling the presenter and the delayed broadcast below. If the presenter cannot resolve
     * a permission, nothing changes.
     */
    private fun switchPermission(permissionData: AccountPermission, init: Boolean) {
        val lastPermissionData = getPresenter()?.getSelectedPermission()?.permissionLevel
        if (permissionData == lastPermissionData && !init) return

        val selectedPermission = getPresenter()?.getPermissionFromKeyOrDefault(permissionData) ?: return
        selectedPermission.also {
            // The bar is zeroed on every switch; setAskBidBarData refills it only while the
            // no-permission panel is hidden.
            askBidBar.setData(0.0, 0.0)
            // Without permission, CN, UK, digital-currency and US OTC contracts hide the whole
            // widget. return@also leaves only this block, so the adapter layout, labels and size
            // data further down are still updated.
            if (!it.hasPermission) {
                when {
                    contract.isCn || contract.isUk || contract.isDigiccy -> {
                        this.gone()
                        return@also
                    }
                    contract.isUs -> if (stockDetail?.isOTC == true) {
                        this.gone()
                        return@also
                    }
                }
            }

            // US_STOCK_QUOTE with no permission, and not limited, still shows the list instead of
            // the prompt.
            if (!it.hasPermission && !it.permissionLimited && it.permissionLevel == AccountPermission.US_STOCK_QUOTE) {
                showListView()
            } else if (!it.hasPermission) {
                // The branches below are tried in order and the first match sets the tips and the
                // button. Here, SI level 1 with no live account opened asks the user to open an
                // account.
                if (it.permissionLevel == AccountPermission.SI_STOCK_QUOTE_LV1 &&
                    !KernelService.tradeService.isAnyLiveOpened()) {
                    noPermissionTips.text = ResourceUtil.getString(it.tipStringNoPermission)
                    noPermissionButton.text = ResourceUtil.getString(R.string.common_open_account_6)
                    noPermissionButton.setOnClickListener {
                        Navigations.startOpenAccount(context)
                        ContractTrackUtils.onActionClick("标的详情页", "买卖盘-开户", contract)
                    }
                } else if ((!AccountKernelModel.isLogIn() ||
                        AccountKernelModel.isTouristAccount()) &&
                    (it.permissionLevel == AccountPermission.US_STOCK_LV2_TAPE_ARCA ||
                        it.permissionLevel == AccountPermission.AU_STOCK_QUOTE_LV0) ||
                    it.permissionLevel == AccountPermission.NZ_STOCK_QUOTE_LV0) {
                    // 未登录且为 arca、澳股数据源，或新西兰行情时，提示登录
                    noPermissionTips.text = ResourceUtil.getString(it.tipStringNoPermission)
                    // Because && binds tighter than ||, NZ_STOCK_QUOTE_LV0 reaches this login
                    // prompt even when the user is logged in. ARCA and AU LV0 reach it only when
                    // logged out or on a tourist account.
                    noPermissionButton.text = ResourceUtil.getString(R.string.common_login_1)
                    noPermissionButton.setOnClickListener {
                        ContractTrackUtils.onActionClick("标的详情页", "买卖盘-登陆", contract)
                        Navigations.startLogInVerify(context)
                    }
                } else if (AccountPermission.US_STOCK_LV2_TAPE_ARCA == it.permissionLevel && !AccountKernelModel.getInstance().isProfessionalQuestionnaireDone) {
                    // ARCA before the professional questionnaire is done offers a free trial page
                    // in the in-app browser.
                    noPermissionTips.text = ResourceUtil.getString(R.string.common_us_stock_l_arca_deep)
                    noPermissionButton.text = ResourceUtil.getString(R.string.common_free_trial_1)
                    noPermissionButton.setOnClickListener {
                        Navigations.startInnerBrowser(context, WebApi.URL_MARKET_ARCA_LV2, "", 5, false, false, false)
                    }
                } else if (it.permissionLimited) {
                    // A limited permission offers a switch button that opens the quote tips
                    // dialog, and only when an activity is found.
                    noPermissionTips.text = ResourceUtil.getString(R.string.common_only_the_latest_login_device)
                    noPermissionButton.text = ResourceUtil.getString(R.string.common_switch)
                    noPermissionButton.setOnClickListener {
                        ContractTrackUtils.onActionClick("标的详情页", "买卖盘-抢占切换", contract)
                        getActivity()?.also { activity ->
                            PermissionIconDialogs.showQuoteTipsDialog(
                                activity,
                                R.id.image_stock_detail_market_status,
                                contract,
                                null,
                                ContractInfo()
                            )
                        }
                    }
                } else {
                    // Futures pass the exchange code as a format argument to the tip string, or an
                    // empty string if the contract has no future data.
                    noPermissionTips.text = (if (contract.isFuture) {
                        ResourceUtil.getString(it.tipStringNoPermission, contract.futureContract?.exchangeCode ?: "")
                    } else {
                        ResourceUtil.getString(it.tipStringNoPermission)
                    })

                    noPermissionButton.text = ResourceUtil.getString(R.string.common_subscribe_3)
                    // Logged-out or tourist users are sent to login first. Others get the
                    // permission URL, which subscribePermission opens only when UrlUtils accepts
                    // it.
                    noPermissionButton.setOnClickListener {
                        ContractTrackUtils.onActionClick("标的详情页", "买卖盘-订阅", contract)
                        if (!AccountKernelModel.isLogIn() ||
                            AccountKernelModel.isTouristAccount()) {
                            Navigations.startLogInVerify(context)
                        } else {
                            subscribePermission(selectedPermission.url ?: "")
                        }
                    }
                }
                // Called after the texts and listener are set, so the panel appears with its final
                // content.
                showNoPermissionView()
            } else {
                showListView()
            }

        }
        // Adapters store this flag and report it as the view type, so the next refresh recreates
        // the rows with the matching layout.
        val isUSOptionL2 =
            contract.isUsOption && permissionData == AccountPermission.US_OPTION_QUOTE_LV2

        // Only the flag is stored here. Rows change layout when the adapter next creates holders,
        // because the view type is the layout id.
        askListAdapter.updateViewLayout(isUSOptionL2)
        bidListAdapter.updateViewLayout(isUSOptionL2)

        // Only a user-made switch reaches the presenter. The three US level 2 choices also set
        // QuoteModel's data source, and STOCK_DETAIL_SWITCH_QUOTE_TYPE is broadcast after 300 ms.
        // The selection is read after changedPermission, so it reflects the presenter's new
        // choice.
        if (!init) {
            getPresenter()?.changedPermission(permissionData)
            if (getPresenter()?.getSelectedPermission()?.permissionLevel == AccountPermission.US_STOCK_LV2_TAPE_ARCA) {
                QuoteModel.setUsLv2DataSource(UsLv2DataSource.Arca)
            } else if (getPresenter()?.getSelectedPermission()?.permissionLevel == AccountPermission.US_STOCK_LV2_TAPE_TOTAL_VIEW) {
                QuoteModel.setUsLv2DataSource(UsLv2DataSource.TotalView)
            } else if (getPresenter()?.getSelectedPermission()?.permissionLevel == AccountPermission.US_STOCK_OVER_NIGHT) {
                QuoteModel.setUsLv2DataSource(UsLv2DataSource.OverNight)
            }
            BroadcastUtil.delayBroadcast(
                KernelService.androidService.appHandler,
                IntentUtil.makeIntent(Event.STOCK_DETAIL_SWITCH_QUOTE_TYPE),
                300 // 延迟通知行情类型已切换
            )
        }
        // "--" shows when there is no presenter or no selected permission.
        levelTypeButton.text = getPresenter()?.getSelectedPermission()?.name ?: "--"

        sizeLimitButton.text = "${getPresenter()?.getSelectedSizeLevel()}"

        // Clearing both the rows and the previous rows means no change animation compares rows
        // across two quote levels. The forced size limit that follows then fills each side with
        // NaN placeholder rows.
        askListAdapter.clearOldData()
        bidListAdapter.clearOldData()

        askListAdapter.setSizeLimited(getPresenter()?.getSelectedSizeLevel() ?: 1, true)
        bidListAdapter.setSizeLimited(getPresenter()?.getSelectedSizeLevel() ?: 1, true)

        // Size levels become numeric labels with Int tags, which the size dropdown listener casts
        // back.
        val sizeLevelList = getPresenter()?.getSizeLevelList()?.map {
            OrderBookDropdownPopupWindow.ItemData(it.toString(), it)
        }
        sizeDropdownData = sizeLevelList

        // The size button is enabled only when there are at least two levels to choose from.
        val count = CollectionUtil.getCount(getPresenter()?.getSizeLevelList())
        sizeLimitButton.isEnabled = count > 1

        // 只有一个档位、期权、期货或暗盘时，标题不可点击
        if (count <= 1 || contract.isOption || contract.isFuture || QuoteModel.isGreyTrading(contract.key)) {
            titleView.setOnClickListener(null)
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, 0, 0
            )
        } else {
            titleView.setOnClickListener(this)
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, ResourceUtil.getDrawableResId(
                    context,
                    com.quaroza.stockdetail.R.attr.arrowRightIcon3
                ), 0
            )
        }
    }

    /**
     * Every visibility request, including those from visibleOrGone, passes through here and
     * becomes GONE while enableShow is false.
     */
    override fun setVisibility(visibility: Int) {
        if (enableShow) {
            super.setVisibility(visibility)
        } else {
            super.setVisibility(View.GONE)
        }
    }

    /**
     * Opens the URL in the in-app browser for a result from the current activity. Invalid URLs are
     * ignored.
     */
    private fun subscribePermission(url: String) {
        if (UrlUtils.isValid(url)) {
            Navigations.startInnerBrowserForResult(getActivity(), url, 5)
        }
    }

    /**
     * The flag passed to isShowToUser is true when the bid list is empty or its first row is a NaN
     * placeholder. The update is dropped when isShowToUser returns false.
     */
    override fun onLoadFinished(data: MarketAskBidTape) {
        // 视图对用户可见时才刷新数据
        if (!isShowToUser(bidListAdapter.data.isEmpty() || bidListAdapter.data[0].price.isNaN())) {
            return
        }
        // Data is also dropped while the no-permission panel is showing, or when the tape reports
        // itself invalid for this contract.
        if (isInvalidData(data)) return

        // The size limit defaults to 1 when there is no presenter or no selection.
        val size = getPresenter()?.getSelectedSizeLevel().orDefault(1)
        if (data == null || CollectionUtil.isEmpty(data.ask) && CollectionUtil.isEmpty(data.bid)) {
            showEmptyView()
            askBidBar.setData(0.0, 0.0)
            return
        }
        // Example: with size 10, a tape holding 5 asks and 10 bids still goes through
        // createDefaultData(10) before display.
        if (CollectionUtil.getCount(data.ask) < size || CollectionUtil.getCount(data.bid) < size) {
            // 返回的档数少于当前选择的档位时补齐默认数据
            data.createDefaultData(size)
        }
        showListView()
        // setAllData moves the previous rows into oldData first, so the holders can animate
        // against them.
        bidListAdapter.setAllData(data.bid)
        askListAdapter.setAllData(data.ask)

        setAskBidBarData()
    }

    /**
     * Returns true while the no-permission panel is visible, so no data fills the hidden list.
     */
    private fun isInvalidData(data: MarketAskBidTape?): Boolean {
        return noPermissionLayout.isVisible() || data != null && data.isInvalidData(contract)
    }

    /**
     * Sums the volume of the first size rows on each side, counting NaN as 0. Example: size 2 with
     * ask volumes 100, NaN and 50 gives 100. The bar stays at the zeros set by switchPermission
     * while the panel is showing.
     */
    private fun setAskBidBarData() {
        if (noPermissionLayout.isVisible()) return

        val size = getPresenter()?.getSelectedSizeLevel() ?: 1
        val asksVolume = askListAdapter.getData().take(size).sumByDouble {
            if (it.volume.isNaN()) 0.0 else it.volume
        }.ignoreNullOrNaN(0.0)
        val bidsVolume = bidListAdapter.getData().take(size).sumByDouble {
            if (it.volume.isNaN()) 0.0 else it.volume
        }.ignoreNullOrNaN(0.0)
        askBidBar.setData(asksVolume, bidsVolume)
    }

    /**
     * The empty, list and no-permission states are mutually exclusive; each one hides the other
     * two.
     */
    private fun showEmptyView() {
        emptyView.visible()
        noPermissionLayout.gone()
        noPermissionBg.gone()
        bidAndAskListLayout.gone()
    }

    private fun showListView() {
        emptyView.gone()
        noPermissionLayout.gone()
        noPermissionBg.gone()
        bidAndAskListLayout.visible()
    }

    /**
     * Each call loads the PAG file named by the theme attribute orderBookNoPermissionPagFile from
     * assets and starts playing it. onPause stops it.
     */
    private fun showNoPermissionView() {
        noPermissionLayout.visible()
        noPermissionBg.visible()

        bidAndAskListLayout.gone()
        emptyView.gone()

        val file = PAGFile.Load(
            context.assets,
            ResourceUtil.getTypedValue(context, R.attr.orderBookNoPermissionPagFile).string.toString()
        )
        noPermissionBg.setComposition(file)
        noPermissionBg.setRepeatCount(0)
        noPermissionBg.play()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.stock_detail_market_trade_size -> {
                // With one size level or none, tapping does nothing.
                if (CollectionUtil.getCount(getPresenter()?.getSizeLevelList()) <= 1) return
                // 展开深度档位
                val initialIndex = sizeDropdownData?.indexOfFirst { item ->
                    getPresenter()?.let { presenter -> item.tag as Int == presenter.getSelectedSizeLevel() } == true
                } ?: 0
                // A new popup is built on every tap and anchored to sizeAnchorView rather than the
                // button.
                val dropdownMenu: OrderBookDropdownPopupWindow<*> = OrderBookDropdownPopupWindow<Any>(context)
                sizeDropdownData?.also { data ->
                    dropdownMenu.setData(data, initialIndex)
                }
                // Only a different index applies. The adapters reapply their limit without a
                // force, the presenter records the size, and the label and bar are refreshed from
                // it.
                dropdownMenu.setOnDropdownItemClickListener {
                    val itemIndex = sizeDropdownData?.indexOf(it).orDefault(0)
                    if (itemIndex != initialIndex) {
                        askListAdapter.setSizeLimited(it.tag as Int? ?: 1)
                        bidListAdapter.setSizeLimited(it.tag as Int? ?: 1)
                        getPresenter()?.also { presenter ->
                            presenter.changedSize(it.tag as Int? ?: 1)
                        }
                        sizeLimitButton.text = "${getPresenter()?.getSelectedSizeLevel()}"
                        setAskBidBarData()
                    }
                }
                dropdownMenu.showAsDropDown(sizeAnchorView)
                ContractTrackUtils.onActionClick("标的详情页", "买卖盘-切换档数", contract)
            }
            R.id.stock_detail_market_trade_level -> {
                // Finds the dropdown entry whose permission level matches the presenter's
                // selection; -1 if none matches.
                val selectedPermissionIndex =
                    permissionDropdownData?.indexOfFirst {
                        (it.tag as StockOrderBookPermissionData).permissionLevel == getPresenter()?.getSelectedPermission()?.permissionLevel
                    } ?: 0
                // A new popup is stored in the field each time so popupWindowButtonListener can
                // dismiss it.
                permissionPopupWindow = OrderBookDropdownPopupWindow(context, popupWindowButtonListener)
                permissionDropdownData?.also { data ->
                    permissionPopupWindow?.setData(data, selectedPermissionIndex)
                }
                permissionPopupWindow?.setOnDropdownItemClickListener {
                    val dropdownIndex = permissionDropdownData?.indexOf(it).orDefault(0)
                    // The empty view is shown before switchPermission, which replaces it with the
                    // list or the no-permission panel.
                    if (dropdownIndex != selectedPermissionIndex) {
                        showEmptyView()
                        switchPermission((it.tag as StockOrderBookPermissionData).permissionLevel, false)
                    }
                }
                permissionPopupWindow?.showAsDropDown(v)
                ContractTrackUtils.onActionClick("标的详情页", "买卖盘-切换数据源", contract)
            }
            // Reached only when switchPermission has made the title clickable.
            R.id.order_book_title -> {
                ContractTrackUtils.onActionClick("标的详情页", "买卖盘-查看更多", contract)
                Navigations.startTransactionStatistics(context, contract, 0)
            }
        }
    }

    /**
     * Stops only the no-permission animation; the lists are left untouched.
     */
    override fun onPause() {
        if (noPermissionBg.isPlaying) {
            noPermissionBg.stop()
        }
    }

    /**
     * Resets to the defaults: shown, empty lists, no dropdown data, size limit 1 and a zeroed bar.
     */
    override fun setDefaultData() {
        super.setDefaultData()
        enableShow = true
        bidListAdapter.setAllData(null)
        askListAdapter.setAllData(null)
        sizeDropdownData = null
        permissionDropdownData = null
        askListAdapter.setSizeLimited(1)
        bidListAdapter.setSizeLimited(1)
        askBidBar.setData(0.0, 0.0)
    }

    /**
     * Adapters hand the listener to holders as they are created, so holders that already exist
     * keep the listener they were given.
     */
    fun setMarketTradeItemClickListener(itemClickListener: MarketTradeItemClickListener3?) {
        askListAdapter.setItemClickListener(itemClickListener)
        bidListAdapter.setItemClickListener(itemClickListener)
    }

    /**
     * Holds the full rows from the last update in data and the rows before that in oldData, and
     * shows at most size rows.
     */
    inner class StockOrderBookAdapter(val type: Int): RecyclerArrayAdapter<MarketAskBidTape.Item, OrderBookViewHolder>() {
        private val data = ArrayList<MarketAskBidTape.Item>()
        private val oldData = ArrayList<MarketAskBidTape.Item>()
        private var size: Int = 1
        private var isUSOptionL2 = false
        private var listener: MarketTradeItemClickListener3? = null

        /**
         * Snapshots the current rows into oldData before replacing them. An empty or null list
         * shows nothing; otherwise the size limit is reapplied with a force.
         */
        fun setAllData(list: ArrayList<MarketAskBidTape.Item>?) {
            oldData.clear()
            oldData.addAll(data)

            data.clear()
            if (CollectionUtil.isEmpty(list)) {
                setData(null)
            } else {
                data.addAll(list ?: arrayListOf())
                setSizeLimited(size, true)
            }
        }

        /**
         * A matching size without force is a no-op. Otherwise the first size rows are shown, or
         * the list is padded with NaN rows. Example: 3 rows and size 5 add rows at i = 4 and i =
         * 5, giving 5 rows.
         */
        fun setSizeLimited(size: Int, forceUpdate: Boolean = false) {
            if (this.size == size && !forceUpdate) return
            this.size = size
            if (CollectionUtil.getCount(data) >= size) {
                setData(CollectionUtil.safeSubList(data, 0, size))
            } else {
                for (i in 0..size) {
                    if (CollectionUtil.getCount(data) < i) {
                        data.add(MarketAskBidTape.Item(Double.NaN, Double.NaN))
                    }
                }
                setData(data)
            }
        }

        fun setItemClickListener(listener: MarketTradeItemClickListener3?) {
            this.listener = listener
        }

        /**
         * Drops both the current and previous rows, so the next setAllData has nothing to animate
         * against.
         */
        fun clearOldData() {
            oldData.clear()
            data.clear()
        }

        fun updateViewLayout(isUSOptionL2: Boolean) {
            this.isUSOptionL2 = isUSOptionL2
        }

        /**
         * Returning the layout id as the view type makes RecyclerView create new holders whenever
         * updateViewLayout changes the layout.
         */
        override fun getItemViewType(position: Int): Int = getLayoutResourceId()

        private fun getLayoutResourceId() = if (isUSOptionL2) {
            if (type == BID) R.layout.item_us_option_detail_order_book_bid else R.layout.item_us_option_detail_order_book_ask
        } else {
            if (type == BID) R.layout.item_stock_detail_order_book_bid else R.layout.item_stock_detail_order_book_ask
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderBookViewHolder {
            return OrderBookViewHolder(ViewUtil.newInstance(parent, getLayoutResourceId()), listener, type)
        }

        /**
         * US option level 2 rows are labelled with the item's code, other rows with a rank
         * starting at 1. The previous row at the same position goes to the holder for animation.
         */
        override fun onBindViewHolder(holder: OrderBookViewHolder, position: Int) {
            val item = get(position)
            val indexString = if (isUSOptionL2) {
                item?.code ?: ""
            } else {
                (position + 1).toString()
            }
            holder.bindData(item, indexString, CollectionUtil.getItemNullable(oldData, position), isUSOptionL2)
        }
    } // StockOrderBookAdapter

    // ViewHolder
    inner class OrderBookViewHolder(itemView: View, val listener: MarketTradeItemClickListener3?, val type: Int) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder. Both layouts are bound through these same ids.
         */
        private val positionView = itemView.findViewById<TextView>(R.id.order_item_position)
        private val priceView = itemView.findViewById<TextView>(R.id.order_item_price)
        private val volumeView = itemView.findViewById<TextView>(R.id.order_item_volume)
        private val animationView = itemView.findViewById<View>(R.id.animation_view)

        /**
         * Compares each row's previous and new values by position to choose the flash colour drawn
         * on animationView.
         */
        private var animateHelper = OrderBookAnimateHelper()
        /**
         * Each holder caches the formatted string of its latest price only, dropped when the
         * price or the contract changes.
         */
        private val priceFormatCache = HashMap<Double, String>()
        /**
         * Compared by identity, so even an equal but new contract object clears the price cache.
         */
        private var cachedContract: IBContract? = null

        init {
            // Keeps the flash overlay faint over the row.
            animationView.alpha = 0.1f
        }

        /**
         * A null item shows its label with "--" for price and volume and leaves the click handler
         * and animation as they were.
         */
        fun bindData(data: MarketAskBidTape.Item?, position: String, oldData: MarketAskBidTape.Item?, isUSOptionL2: Boolean) {
            if (data == null) {
                positionView.text = position
                priceView.text = "--"
                volumeView.text = "--"
                return
            }
            // 拦截条目点击，不做处理
            itemView.setOnClickListener {
            }

            // Must run before getAnimationColor so the colour reflects this update.
            animateHelper.recordUpdate(oldData, data, position)
            animationView.setBackgroundColor(animateHelper.getAnimationColor(position))

            positionView.text = position
            // 数量为0时展示 --
            volumeView.text = if (data.volume != 0.0) data.getVolumeString() else "--"

            // The distance from the previous close (0 when there is no presenter) is passed to
            // setTextWithColor. A price of exactly 0 passes 0 instead.
            val deltaPrice = data.price - (getPresenter()?.preClose ?: 0.0)
            if (cachedContract !== contract || !priceFormatCache.containsKey(data.price)) {
                priceFormatCache.clear()
                cachedContract = contract
            }
            UIUtils.setTextWithColor(
                priceView,
                priceFormatCache.getOrPut(data.price) { contract.formatPrice(data.price) },
                if (data.price == 0.0) 0.0 else deltaPrice
            )

            // Rank badges are filled with the down colour for asks and the rise colour for bids,
            // with 3 dp corners. US option level 2 rows show a code with no badge.
            if (!isUSOptionL2) {
                positionView.background = GradientDrawable().apply {
                    setColor(if (type == ASK) ColorConfigs.getDownColor() else ColorConfigs.getRiseColor())
                    cornerRadius = DensityUtil.dp2px(3f).toFloat()
                    setStroke(DensityUtil.dp2px(0.5f), ResourceUtil.getColor(R.color.transparent))
                }
            } else {
                positionView.background = null
            }
        }
    }

    companion object {
        /**
         * Side constants passed to each adapter and holder. They pick the row layout and the badge
         * colour.
         */
        const val BID = 1
        const val ASK = 2
    }

}
