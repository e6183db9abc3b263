/*
 * Shows a stock's unusual option activity as one list with two modes chosen by a radio group: bulk
 * orders and volume anomalies. onRefresh fetches the option analysis and the watch detail. The
 * analysis is cached in `analysis`, and onUIRender copies the selected list into BulkOrderAdapter,
 * then toggles the empty view and the monitor icon. The mode is kept in unusualOptionIndex, which
 * is restored from KernelPrefs after the views are wired and saved in onPause. BulkOrderAdapter
 * mixes date group rows with option rows, and each option row fills a grid of label/value pairs;
 * tapping a row opens the option's detail page.
 */
package com.quaroza.option.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.arrayMapOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.app.BaseFragment
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.ClearableUnsafeLazyImpl
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.foreColor
import base.stock.widget.SimpleViewHolder
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.user.PushSetting
import com.quaroza.kernel.model.FeaturesConfigModel
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackMetadata
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.BulkOrderUnusualOption
import com.quaroza.quote.data.MonitorData
import com.quaroza.quote.data.OptionAnalysis
import com.quaroza.quote.data.UnusualOptionContract
import com.quaroza.quote.data.VolumeUnusualOption
import com.quaroza.quote.data.toAdapterList
import com.quaroza.quote.model.MonitorModel
import com.quaroza.quote.model.OptionModel2
import com.quaroza.stock.interfaces.BaseStockDetailFragment
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightGridView
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.ui.widget.CommonEmptyView
import com.quaroza.stock.ui.widget.ScrollableContentFragment
import com.quaroza.stock.ui.widget.ViewHolder
import com.quaroza.stockdetail.R
import java.util.Calendar
import java.util.TimeZone
import org.json.JSONObject

/**
 * Stock detail tab whose list is exposed to the host as the scrollable content through
 * ScrollableContentFragment.
 */
class OptionUnusualFragment : BaseStockDetailFragment(), ScrollableContentFragment {

    override val rootLayoutId: Int
        get() = R.layout.fragment_option_unusual

    private val layoutRadio: RadioGroup by lazyFind<RadioGroup>(R.id.layout_radio)

    private val viewMonitors: View by lazyFind<View>(R.id.view_monitors)

    private val txtExplanation: TextView by lazyFind<TextView>(R.id.txt_explanation)

    private val listBulkOrders: PinnedSectionRecyclerView by lazyFind<PinnedSectionRecyclerView>(R.id.list_bulk_orders)

    private val viewEmpty: CommonEmptyView by lazyFind<CommonEmptyView>(R.id.view_empty)

    /**
     * Single adapter for both modes; onUIRender replaces its contents whenever the mode or the
     * analysis changes.
     */
    private val bulkOrderAdapter: BulkOrderAdapter by lazy { BulkOrderAdapter() }

    /**
     * Last analysis loaded without error; it stays null until the first load succeeds, and
     * onUIRender draws nothing while it is null.
     */
    private var analysis: OptionAnalysis? = null

    /**
     * Holds 0 for the bulk-order mode and 1 for the volume mode; it is persisted in onPause and
     * read back in onViewCreated.
     */
    private var unusualOptionIndex: Int = 0

    /**
     * Looks the view up lazily and forgets it when the view is destroyed. If it can't be found,
     * a placeholder instance is built through reflection (only allowed in the online version).
     */
    private inline fun <reified T : View> lazyFind(id: Int): Lazy<T> {
        // Captured when the delegate is created and used only by the reflective fallback below.
        val ctx: Context = activity ?: AndroidUtil.getCurrentActivity() ?: context
        // The first lambda searches the current root view; the second builds a substitute instance
        // and refuses to do so unless this is the online version.
        val clearable = ClearableUnsafeLazyImpl({ view?.findViewById<T>(id) as T }, {
            if (!Volatiles.isOnlineVersion()) {
                throw IllegalStateException("当前状态不应该调用lazyFind")
            }
            // Uses the first public constructor, passing ctx to every parameter whose type accepts
            // it and a default value from getDefaultValueByClass for every other parameter.
            val constructor = T::class.java.constructors.first()
            val params = T::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
            }.toTypedArray()
            constructor.newInstance(*params) as T
        })
        // Clearing on destroy view makes the next access after a new view is created look the id
        // up in that new hierarchy, rather than keep a view from the old one.
        addOnDestroyViewListener(BaseFragment.OnDestroyViewListener { clearable.clear() })
        return clearable
    }

    /**
     * Order matters here: initViews checks the bulk-order button first, which fires the listener
     * and sets the index to 0, and only afterwards is the saved index read, so a saved 1 switches
     * to the volume mode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        unusualOptionIndex = KernelPrefs.getUnusualOptionIndex()
        if (unusualOptionIndex == 1) layoutRadio.check(R.id.rab_unusual_vol)
        // Registers the list and the radio group for exposure tracking; the radio group's metadata
        // is built inside the lambda.
        KernelService.getAndroidService().addExposureTarget(listBulkOrders, "行情", "标的详情页", "期权Tab-异动期权曝光")
        KernelService.getAndroidService().addExposureTarget(layoutRadio) {
            val jsonObject = JSONObject()
            jsonObject.put("page", "标的详情页")
            jsonObject.put("component", "大单异动Tab页曝光")
            jsonObject.put("actionType", "exposure")
            TrackMetadata("impression", jsonObject)
        }
    }

    private fun initViews() {
        // Maps the checked button to the index, bulk-order id to 0 and any other id to 1, then
        // re-renders from the cached analysis without reloading it.
        layoutRadio.setOnCheckedChangeListener { _, checkedId ->
            val tracName: String
            if (checkedId == R.id.rab_bulk_order) {
                tracName = "期权Tab-大单发现"
                unusualOptionIndex = 0
            } else {
                tracName = "期权Tab-成交量异动"
                unusualOptionIndex = 1
            }
            onUIRender()
            TrackUtils.onAppBehavior("标的详情页", tracName)
        }
        // Checking here fires the listener above right away, so the index starts at 0 before
        // onViewCreated restores the saved one.
        layoutRadio.check(R.id.rab_bulk_order)

        viewMonitors.setOnClickListener {
            onClickMonitorsIcon()
        }
        txtExplanation.setOnClickListener {
            onClickUnusualOptionExplain()
        }

        // The explanation entry is hidden when isTradeUp is set or the "ExplanationEntryHide"
        // feature is on.
        if (KernelService.getAndroidService().isTradeUp || FeaturesConfigModel.isTrue("ExplanationEntryHide")) {
            gone(txtExplanation)
        }

        listBulkOrders.layoutManager = LinearLayoutManager(context)
        listBulkOrders.setAdapter(bulkOrderAdapter)
        // Tracks the timestamp of the first visible row in date, and replaces it only when that
        // row falls on a different day in the contract's time zone.
        listBulkOrders.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The time zone is read from contract once, when initViews runs.
            private val calendar = Calendar.getInstance(TimeZone.getTimeZone(contract.getTimeZone()))
            private var date: Long = 0
            private var position: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                position = (listBulkOrders.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) {
                    val item = bulkOrderAdapter[position]
                    // Rows at the same day as the stored date leave it unchanged, so date only
                    // moves across day boundaries.
                    if (item != null && !TimeUtil.isInSameDay(calendar, item.timestamp, date)) {
                        date = item.timestamp
                    }
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        KernelPrefs.setUnusualOptionIndex(unusualOptionIndex)
    }

    /**
     * Refreshes the monitor icon and the analysis as two separate requests; each one updates only
     * its own part of the UI.
     */
    override fun onRefresh() {
        loadMonitorData()
        // Hong Kong stocks are queried with the "hkoption" market and their optionSymbol, all
        // other stocks with "option" and their plain symbol.
        val market = if (stockDetail?.isHk!!) "hkoption" else "option"
        val symbol = if (stockDetail?.isHk!!) stockDetail?.optionSymbol else stockDetail?.symbol
        scheduleUIResumed(OptionModel2.loadOptionAnalysis(market, symbol, null, false, false, false), this)
                .whenComplete { t, u ->
                    if (u == null) {
                        analysis = t
                        val bulkOrderUnusual = analysis?.unusualOptions?.bulkOrderUnusual
                        // With no bulk orders, the volume mode is forced; checking the button
                        // fires the listener, which stores index 1 and renders before renderUI
                        // runs.
                        if (bulkOrderUnusual == null || bulkOrderUnusual.isEmpty()) {
                            unusualOptionIndex = 1
                            layoutRadio.check(R.id.rab_unusual_vol)
                        }
                        renderUI()
                    }
                }
    }

    /**
     * The icon is selected only when the watch data contains the OPTION_BULK_ORDER switch and the
     * quote push setting is open; a failed request leaves its state as it was.
     */
    private fun loadMonitorData() {
        scheduleUIResumed(MonitorModel.getWatchDetail(contract.getAlertSymbol()), this)
                .whenComplete { t, u ->
                    if (u == null) {
                        viewMonitors.isSelected = if (t?.data?.containsSwitch(MonitorData.SwitchType.OPTION_BULK_ORDER.type) == true)
                            PushSetting.isQuoteWatchSwitchOpen(context) else false
                    }
                }
    }

    /**
     * Renders from the cached analysis only; when analysis or its unusualOptions is null, the
     * list, the empty view and the monitor icon are left untouched.
     */
    override fun onUIRender() {
        val unusualOptions = analysis?.unusualOptions
        if (unusualOptions != null) {
            val data = ArrayList<UnusualOptionContract>()
            // The source list is chosen from the checked button id rather than from
            // unusualOptionIndex; nulls are dropped before toAdapterList.
            val targetList: List<UnusualOptionContract> = if (layoutRadio.checkedRadioButtonId == R.id.rab_bulk_order)
                unusualOptions.bulkOrderUnusual?.filterNotNull().toAdapterList()
            else
                unusualOptions.volUnusual?.filterNotNull().toAdapterList()

            if (targetList.isNotEmpty()) {
                for (option in targetList) {
                    // Each entry is tagged SecType.OPT before it is handed to the adapter.
                    option.secType = SecType.OPT
                    data.add(option)
                }
            }
            bulkOrderAdapter.addAll(data, true)
            // The empty view follows the adapter's data after the update, so an empty selected
            // list shows it.
            visibleOrGone(viewEmpty, bulkOrderAdapter.data.isEmpty())

            // The monitor icon shows only for Hong Kong or US contracts, in the bulk-order mode,
            // and when isTradeUp is false.
            visibleOrGone(viewMonitors, (contract.isHk || contract.isUs)
                    && layoutRadio.checkedRadioButtonId == R.id.rab_bulk_order
                    && !KernelService.getAndroidService().isTradeUp)
        }
    }

    override fun getScrollableView(): ViewGroup {
        return listBulkOrders
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Only request code 9025 reloads the monitor state; results for other codes are
            // ignored.
            9025 -> loadMonitorData()
        }
    }

    private fun onClickUnusualOptionExplain() {
        // Opens a fixed tweet detail page, picking the id by whether the region check returns
        // true.
        if (Volatiles.isCHNRegion()) ICommunityNavigations.startTweetDetailPage(context, 397268013L)
        else ICommunityNavigations.startTweetDetailPage(context, 9081483864L)
    }

    private fun onClickMonitorsIcon() {
        // Users with limited account permission get no monitor settings page and no tracking
        // event.
        if (KernelService.getAccountService().isAccountPermissionLimited(context, false))
            return

        Navigations.startMonitorSettingPage(
                this@OptionUnusualFragment,
                contract,
                stockDetail?.optionSymbol ?: "")
        TrackUtils.onAppBehavior("标的详情页", "期权链-大单侦测点击")
    }

    inner class BulkOrderAdapter : RecyclerArrayAdapter<UnusualOptionContract, SimpleViewHolder>(), PinnedSectionRecyclerView.Adapter {

        /**
         * Group rows are the pinned section headers.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return this[position].isGroupItem
        }

        /**
         * Group rows are 0; an option row's type depends on its neighbours: 1 is first in a group,
         * 2 is middle, 3 is last, 4 is alone. For rows [G, A, B, C, G, D]: A follows G with B
         * next, so 1; B sits between two options, so 2; C has G next, so 3; D follows G and is the
         * final row, so 4. An option at position 0 that is also the final row gets 3.
         */
        override fun getItemViewType(position: Int): Int {
            return if (this[position].isGroupItem) {
                0
            } else {
                if (position != 0 && this[position - 1].isGroupItem && (position == data.size - 1 || position < data.size - 1 && this[position + 1].isGroupItem)) {
                    4
                } else if (position == 0 || !this[position - 1].isGroupItem) {
                    if (position != data.size - 1 && (position >= data.size - 1 || !this[position + 1].isGroupItem)) 2 else 3
                } else {
                    1
                }
            }
        }

        /**
         * Type 0 inflates the group layout; every other type shares the option row layout and
         * differs only in margins applied in bindData.
         */
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
            return if (viewType == 0) {
                val view = LayoutInflater.from(this@OptionUnusualFragment.context).inflate(R.layout.list_item_bulk_order_group, parent, false)
                GroupHolder(view)
            } else {
                val view = LayoutInflater.from(this@OptionUnusualFragment.context).inflate(R.layout.list_item_bulk_order, parent, false)
                BulkOrderHolder(view)
            }
        }

        /**
         * Group rows display only the item's time string.
         */
        public override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
            if (holder is BulkOrderHolder) {
                holder.bindData(this[position])
            } else {
                (holder as? GroupHolder)?.bindData(this[position].time)
            }
        }

        inner class GroupHolder(itemView: View) : SimpleViewHolder(itemView) {

            private val txtTitle: TextView = itemView.findViewById(R.id.txt_title)

            fun bindData(tradeDate: String) {
                txtTitle.text = tradeDate
            }
        }

        inner class BulkOrderHolder(itemView: View) : SimpleViewHolder(itemView) {

            private val line: View = itemView.findViewById(R.id.viw_line)
            private val txtTime: TextView = itemView.findViewById(R.id.txt_time)
            private val txtName: TextView = itemView.findViewById(R.id.txt_name)
            private val gridFields: FullHeightGridView = itemView.findViewById(R.id.grid_fields)

            /**
             * Zero and missing values both reach the formatters as NaN instead of as a number.
             */
            private fun temp(number: Double?): Double {
                return if (number == 0.0 || number == null) Double.NaN else number
            }

            fun bindData(item: UnusualOptionContract) {
                // The click listener is replaced on every bind so it always refers to the item now
                // shown.
                itemView.setOnClickListener { onClick(item) }

                val lp: ViewGroup.MarginLayoutParams = line.layoutParams as ViewGroup.MarginLayoutParams
                // The line gets a 26dp top margin on the first row of a group (1), a 15dp bottom
                // margin on the last (3), both on a lone row (4), and none otherwise.
                when (itemViewType) {
                    1 -> {
                        lp.topMargin = DensityUtil.dp2px(itemView.context, 26f)
                        lp.bottomMargin = 0
                    }
                    3 -> {
                        lp.topMargin = 0
                        lp.bottomMargin = DensityUtil.dp2px(itemView.context, 15f)
                    }
                    4 -> {
                        lp.topMargin = DensityUtil.dp2px(itemView.context, 26f)
                        lp.bottomMargin = DensityUtil.dp2px(itemView.context, 15f)
                    }
                    else -> {
                        lp.topMargin = 0
                        lp.bottomMargin = 0
                    }
                }
                // Assigning the params back is what applies the changed margins to the line.
                line.layoutParams = lp

                // The name joins symbol, expiry as yyMMdd in the item's time zone, strike and
                // right, separated by spaces.
                txtName.text = item.symbol + " " + TimeUtil.toString(item.expireDate, "yyMMdd", item.timeZone) + " " + item.strike + " " + item.right
                // A new grid adapter is built on every bind, so recycled rows never keep a
                // previous row's fields.
                val adapter = OptionParamsAdapter()
                val fields: List<Pair<Int, CharSequence?>>
                // Bulk-order rows show the trade time in the item's time zone and six fields, the
                // last being the side.
                if (item is BulkOrderUnusualOption) {
                    txtTime.text = TimeUtil.toString(item.timestamp, "HH:mm:ss", item.timeZone)
                    visible(txtTime)
                    val side = R.string.mobile_comm_common_side
                    // "+" maps to the buy-in text and "-" to sell-out; any other type shows "--",
                    // and getColor below follows the same mapping with rise, down or the theme's
                    // primary text color.
                    fun getString(): String {
                        return when (item.type) {
                            "+" -> ResourceUtil.getString(R.string.mobile_comm_common_buy_in)
                            "-" -> ResourceUtil.getString(R.string.mobile_comm_common_sell_out)
                            else -> "--"
                        }
                    }

                    fun getColor(): Int {
                        return when {
                            item.type == "-" -> ColorConfigs.getDownColor()
                            item.type == "+" -> ColorConfigs.getRiseColor()
                            else -> ResourceUtil.getColorFromTheme(this@OptionUnusualFragment.context, android.R.attr.textColorPrimary)
                        }
                    }
                    fields = listOf(
                            R.string.mobile_comm_common_volume to NumberUtil.doubleBigToStringWithUnit(item.volume, false),
                            R.string.mobile_comm_common_spot to NumberUtil.formatPrice(temp(item.price)),
                            R.string.mobile_comm_common_premium_amount to NumberUtil.doubleBigToStringWithUnit(item.amount, true),
                            R.string.mobile_comm_common_iv to NumberUtil.doubleToPercentageString(temp(item.impliedVol)),
                            R.string.mobile_comm_common_stock_price to NumberUtil.formatNumber(temp(item.ulLatestPrice), 2),
                            side to getString().foreColor(getColor())
                    )
                } else {
                    // For items that are not VolumeUnusualOption, vol is null, so the ratio and IV
                    // fields go through temp as NaN and the last price is null.
                    val vol = item as? VolumeUnusualOption
                    gone(txtTime)

                    fields = listOf(
                            R.string.mobile_comm_common_volume to NumberUtil.doubleBigToStringWithUnit(item.volume, false),
                            R.string.mobile_comm_common_volume_openint to NumberUtil.formatNumber(temp(vol?.volOIRatio), 2),
                            R.string.mobile_comm_common_last to vol?.latestPriceString,
                            R.string.mobile_comm_common_iv to NumberUtil.doubleToPercentageString(temp(vol?.impliedVol)),
                            R.string.mobile_comm_common_vol_pre_vol to NumberUtil.formatNumber(temp(vol?.volPreVolumeRatio), 2),
                            R.string.mobile_comm_common_iv_hv to NumberUtil.formatNumber(temp(vol?.ivHvRatio), 2)
                    )
                }
                adapter.addAllAfterClear(fields)
                gridFields.adapter = adapter
                // Taps on the grid cells open the same detail page as taps on the row itself.
                gridFields.setOnItemClickListener { _, _, _, _ -> onClick(item) }
            }

            private fun onClick(item: UnusualOptionContract) {
                // Builds an option contract from the row: the region comes from the symbol and
                // falls back to US, and the expiry is formatted as yyyyMMdd in the item's time
                // zone.
                val contract = IBContract(item.symbol, "",
                        Region.getRegionByStockId(item.symbol) ?: Region.US,
                        SecType.OPT,
                        TimeUtil.toString(item.expireDate, "yyyyMMdd", item.timeZone),
                        item.strike.toString(),
                        item.right)
                IQuoteNavigations.startOptionDetail(itemView.context, contract, false)

                // The tracking label follows the mode checked at click time, not at bind time.
                val optionType = if (layoutRadio.checkedRadioButtonId == R.id.rab_bulk_order) "大单异动" else "成交量异动"
                TrackUtils.onActionClick(
                        "标的详情页",
                        "$optionType-期权点击",
                        arrayMapOf("symbolName" to item.symbol))
            }
        }

        /**
         * Each grid item pairs a string resource id used as the label with the already formatted
         * value text.
         */
        private inner class OptionParamsAdapter : MyArrayAdapter<Pair<Int, CharSequence?>>(this@OptionUnusualFragment.context, 0) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Recycled cells are reused, so only their two text views are rewritten here.
                val view = convertView
                        ?: LayoutInflater.from(context).inflate(R.layout.grid_item_bulk_order_fields, parent, false)
                val txtLeft: AppCompatTextView = ViewHolder.get(view, R.id.txt_left)
                val txtRight: TextView = ViewHolder.get(view, R.id.txt_right)
                val pair = getItem(position)
                // Items are expected to be non-null, since the label is resolved with pair!!.
                txtLeft.text = ResourceUtil.getString(pair!!.first)
                txtRight.text = pair.second
                return view
            }
        }
    }
}
