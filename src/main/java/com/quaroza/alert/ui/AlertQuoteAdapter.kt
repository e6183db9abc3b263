/*
 * Shows one row per alerted security, each with its current price and a nested list of that
 * security's alerts, plus an editor mode where rows can be checked for deletion. setData fills the
 * outer list. Each row's bind reads quote data for the row's key from OptionModel, WIModel or
 * QuoteModel by security type, and asks QuoteModel to load it when none is found. The nested
 * adapter shows two alerts, or up to fifty once the row's arrow turns collapse on. The rows and
 * nested items share the outer inEditorMode flag and the selectedAlertQuotes set, which is keyed
 * by symbol; its size is reported through onDataChangeListener after each change.
 */
package com.quaroza.alert.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.ResourceUtil
import base.stock.tools.component.NotificationUtil
import base.stock.tools.gone
import base.stock.tools.toJson
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quote.data.Alert
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.model.AlertModel
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.WIModel
import com.quaroza.stockdetail.R

class AlertQuoteAdapter(val context: AppCompatActivity) : RecyclerView.Adapter<AlertQuoteAdapter.QuoteViewHolder>() {

    /**
     * 列表数据
     */
    private val alertQuotes = ArrayList<AlertQuote>()
    /**
     * 列表中被选中的数据
     */
    private val selectedAlertQuotes = HashSet<String>()
    /**
     * 当前是否处于可编辑状态
     */
    private var inEditorMode = false
    /**
     * 当前是否全选
     */
    private var isAllSelected = false

    /**
     * True only when system notifications are enabled for context and both the push master switch
     * and the stock-alert switch are on; tapping an alert checks this before opening the editor.
     */
    private fun isAlertPushSettingOK(): Boolean {
        return NotificationUtil.isNotificationEnabled(context)
                && KernelPrefs.getPushSettings().isPushSwitchOpen()
                && KernelPrefs.getPushSettings().stockAlertSwitch
    }

    /**
     * 设置列表数据
     * @param data 列表数据
     */
    fun setData(data: List<AlertQuote>?, clearSelected: Boolean = false) {
        alertQuotes.clear()
        if (data != null) {
            alertQuotes.addAll(data)
        }
        // Without clearSelected the selected symbols are kept across a refresh, so a row whose
        // symbol is still in the set shows as checked when it is bound again.
        if (clearSelected) {
            selectedAlertQuotes.clear()
            onDataChangeListener?.onChange(0)
        }

        notifyDataSetChanged()
    }

    // 数据变化监听器
    private var onDataChangeListener: OnDataSetChangeListener? = null

    /**
     * The outer adapter uses this to report how many symbols are selected; the nested adapter
     * reuses it to report its alert count to the row.
     */
    interface OnDataSetChangeListener {
        fun onChange(change: Int)
    }

    /**
     * @param listener 设置数据变化监听器
     */
    fun setOnDataSetChangeListener(listener: OnDataSetChangeListener) {
        onDataChangeListener = listener
    }

    /**
     * @param editable 是否可编辑
     * @param selected 是否全选
     */
    fun updateStatus(editable: Boolean, selected: Boolean) {
        inEditorMode = editable
        isAllSelected = selected
        selectedAlertQuotes.clear()
        if (isAllSelected) {
            selectedAlertQuotes.addAll(alertQuotes.map { it.symbol })
        }
        onDataChangeListener?.onChange(selectedAlertQuotes.size)
        notifyDataSetChanged()
    }

    /**
     * 设置列表可编辑
     * @param editable 是否可编辑
     */
    fun inEditorMode(editable: Boolean) {
        // Any switch into or out of editor mode drops the selection and all-selected state and
        // reports a count of 0.
        inEditorMode = editable
        isAllSelected = false
        selectedAlertQuotes.clear()
        onDataChangeListener?.onChange(0)
        notifyDataSetChanged()
    }

    /**
     * 设置列表是否全选
     * @param selected 全选状态
     */
    fun setAllSelected(selected: Boolean) {
        isAllSelected = selected
        selectedAlertQuotes.clear()
        if (isAllSelected) {
            selectedAlertQuotes.addAll(alertQuotes.map {
                it.symbol
            })
        }
        onDataChangeListener?.onChange(selectedAlertQuotes.size)
        notifyDataSetChanged()
    }

    /**
     * 删除被选中的预警
     */
    fun removeSelectedAlerts(event: Event) {
        // Deletion goes by symbol and is skipped when nothing is selected; alertQuotes itself is
        // not changed here.
        if (selectedAlertQuotes.isNotEmpty()) {
            AlertModel.deleteQuoteAlerts(selectedAlertQuotes, event)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuoteViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.list_item_alert_quote, parent, false)
        return QuoteViewHolder(view)
    }

    override fun getItemCount(): Int {
        return alertQuotes.size
    }

    /**
     * Reads the list directly, so a position outside 0 until getItemCount() throws
     * IndexOutOfBoundsException.
     */
    fun getItem(position: Int): AlertQuote {
        return alertQuotes[position]
    }

    fun isEmpty(): Boolean {
        return alertQuotes.isEmpty()
    }

    override fun onBindViewHolder(holder: QuoteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Strips the last dot and what follows only for the listed suffixes, which are matched
     * case-sensitively: "00700.HK" gives "00700", "AAPL" stays "AAPL", a suffix not listed is kept
     * whole, and an empty symbol gives "".
     */
    fun getPureSymbol(symbol: String): String {
        var showSymbol = ""
        if (!TextUtils.isEmpty(symbol)) {
            if (symbol.endsWith(".FOREX") || symbol.endsWith(".BOND") ||
                symbol.endsWith(".i") || symbol.endsWith(".UK") ||
                symbol.endsWith(".SI") || symbol.endsWith(".AU") ||
                symbol.endsWith(".HK") || symbol.endsWith(".US") ||
                symbol.endsWith(".DBSCC") || symbol.endsWith(".NZ")) {
                showSymbol = symbol.substring(0, symbol.lastIndexOf("."))
            } else {
                showSymbol = symbol
            }
        }
        return showSymbol
    }

    /**
     * Inner, so each row reads and writes the outer adapter's selection set, editor flag and
     * listener.
     */
    inner class QuoteViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        /**
         * 列表选择控制按钮
         */
        private val checkBox: CheckBox = view.findViewById(R.id.alerts_quote_checkbox)
        /**
         * 股票名称
         */
        private val quoteName: TextView = view.findViewById(R.id.alerts_quote_name)
        /**
         * 股票代码
         */
        private val quoteCode: TextView = view.findViewById(R.id.alerts_quote_code)
        /**
         * 股票盘前盘后交易标签
         */
        private val quoteHourTrade: TextView = view.findViewById(R.id.alerts_quote_hour_trade)
        /**
         * 当前股票的价格
         */
        private val quotePriceInfo: TextView = view.findViewById(R.id.alerts_quote_price_info)

        /**
         * 股票对应的alerts
         */
        private val recyclerView: RecyclerView = view.findViewById(R.id.alerts_quote_recycler_view)

        /**
         * 查看更多按钮
         */
        val checkMore: TextView = view.findViewById(R.id.alert_quote_check_more)

        /**
         * 列表中的一组股票预警数据
         */
        var alertQuote: AlertQuote? = null

        /**
         * 当前股票的行情
         */
        var stockMarket: StockMarket? = null

        /**
         * 标记是否处于折叠状态
         */
        var collapse = false

        /**
         * 折叠/展开按钮图标
         */
        private val collapseIV: ImageView = view.findViewById(R.id.alert_quote_collapse)

        /**
         * 包含股票的点击事件的容器
         */
        private val quoteLayout: LinearLayout = view.findViewById(R.id.alerts_quote_layout)

        /**
         * Each holder owns one nested adapter, which is reused when the holder is recycled for
         * another symbol.
         */
        val adapter = AlertQuoteItemAdapter(context)

        init {
            quoteLayout.setOnClickListener(this)
            checkMore.setOnClickListener(this)
            collapseIV.setOnClickListener(this)
            // The nested list never scrolls on its own, so its items are laid out in full inside
            // the row and the outer list does the scrolling.
            recyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean = false
            }
            // The nested adapter reports its full alert count here. Check-more shows only when
            // collapse is on and that count is over 50, which is when the nested list cuts off
            // items: 60 alerts show it, 40 hide it.
            adapter.setOnDataSetChangedListener(object : OnDataSetChangeListener {
                override fun onChange(change: Int) {
                    if (collapse) {
                        checkMore.visibility = if (change > 50) View.VISIBLE else View.GONE
                    } else {
                        checkMore.visibility = View.GONE
                    }
                }
            })
            recyclerView.adapter = adapter
        }

        override fun onClick(v: View?) {
            // Repeated taps in quick succession are dropped before any navigation.
            if (ViewUtil.isFastClick()) return
            when (v?.id) {
                R.id.alert_quote_check_more -> { // 查看更多预警触发记录
                    alertQuote?.let {
                        StockDetailNavigations.startAlerts(context, IBContract(it.symbol, it.name, it.market, it.secType))
                    }
                }
                R.id.alert_quote_collapse -> { // 点击箭头来折叠/展开当前预警
                    collapse = !collapse
                    // The holder flag and the inner adapter flag are kept equal by this call and by bind.
                    // The adapter call also reports the alert count, which decides the check-more
                    // visibility.
                    adapter.collapse(collapse)
                    toggleArrow()
                }
                else -> { // 查看预警
                    alertQuote?.let {
                        // Option symbols are split on spaces: token 0 is the underlying, 1 the
                        // expiry, 2 the strike and 3 the right. A symbol with fewer than four
                        // tokens makes the indexing throw. The name is passed empty for options.
                        if (SecType.OPT.value == it.secType) {
                            val split = it.symbol.split(" ")
                            val symbol = split[0]
                            val expiry = split[1]
                            val strike = split[2]
                            StockDetailNavigations.startAlerts(context, IBContract(symbol, "",
                                Region.fromString(it.market, symbol),
                                SecType.get(it.secType), expiry, strike, OptRight.get(split[3])))
                        } else {
                            StockDetailNavigations.startAlerts(context, IBContract(it.symbol, it.name, it.market, it.secType))
                        }
                    }
                }
            }
        }

        /**
         * 更新折叠按钮
         */
        private fun toggleArrow() {
            // The up arrow is shown while collapse is true (up to fifty alerts listed) and the
            // down arrow otherwise.
            collapseIV.setImageResource(ResourceUtil.getDrawableResId(context, if (collapse) R.attr.arrowUpIcon else R.attr.arrowDownIcon))
        }

        /**
         * 绑定数据
         */
        fun bind(quote: AlertQuote?) {
            // The expand state is reset only when the symbol changes, so rebinding the same row
            // after notifyDataSetChanged keeps it expanded, while a recycled holder with a new
            // symbol starts at two alerts.
            if (alertQuote?.symbol != quote?.symbol) {
                collapse = false
                adapter.collapse(false)
            }
            alertQuote = quote

            quoteName.text = alertQuote?.name
            quoteCode.gone()
            // OPT reads OptionModel, WAR and IOPT read WIModel, and every other type reads
            // QuoteModel, each by the row's key.
            if (alertQuote?.secType == SecType.OPT.toString()
                || alertQuote?.secType == SecType.WAR.toString()
                || alertQuote?.secType == SecType.IOPT.toString()
            ) {
                if (alertQuote?.secType == SecType.OPT.toString()) {
                    stockMarket = OptionModel.getOptionDetail(alertQuote?.key)
                } else {
                    stockMarket = WIModel.getWIDetail(alertQuote?.key)
                }
            } else {
                stockMarket = QuoteModel.getStockDetail(quote?.key)
            }
            quoteCode.text = alertQuote?.symbol?.let { getPureSymbol(it) }
            val market = stockMarket
            // The contract is set before adapter.setData below, so the nested items bind with this
            // row's contract when building their messages.
            if (market != null) {
                adapter.contract = market
                // StockDetail supplies the real-time price fields and the hour-trading tag; other
                // market types use the plain fields and hide the tag.
                if (market is StockDetail) {
                    quotePriceInfo.text = "${market.realLatestPriceString} ${market.realChangeString} ${market.realChangeRatioString}"
                    quotePriceInfo.setTextColor(market.getRealChangeColor())
                    quoteHourTrade.text = market.hourTradingTagString
                    quoteHourTrade.visibility = if (market.isHourTrading) View.VISIBLE else View.GONE
                } else {
                    quotePriceInfo.text = "${market.latestPriceString} ${market.changeString} ${market.changeRatioString}"
                    quotePriceInfo.setTextColor(market.getChangeColor())
                    quoteHourTrade.text = ""
                    quoteHourTrade.visibility = View.GONE
                }
                quotePriceInfo.visibility = View.VISIBLE
            } else {
                // With no cached quote, the price and tag stay hidden, a detail load is requested
                // with Event.STOCK_DETAIL_DATA, and a contract built from the row's own fields
                // stands in for the nested items.
                quotePriceInfo.visibility = View.GONE
                quoteHourTrade.text = ""
                quoteHourTrade.visibility = View.GONE
                alertQuote?.let {
                    QuoteModel.loadStockDetailData(IBContract(it.symbol, it.name, it.market, it.secType), Event.STOCK_DETAIL_DATA)
                    adapter.contract = IBContract(it.symbol, it.name, it.market, it.secType)
                }
            }
            // The arrow appears only with more than two alerts, since two or fewer are always
            // shown in full: with 3 alerts the arrow shows and the collapsed list shows 2.
            alertQuote?.item?.let {
                adapter.setData(it)
                collapseIV.visibility = if (it.size > 2) View.VISIBLE else View.GONE
            }
            toggleArrow()
            // The old listener is removed first so that setting isChecked for the new data cannot
            // add or remove a symbol in the selection set.
            checkBox.setOnCheckedChangeListener(null) // 初始化时将事件取消
            // The checkbox shows whether this row's symbol is in the selected set.
            checkBox.isChecked = alertQuote?.symbol?.let { selectedAlertQuotes.contains(it) } ?: false
            checkBox.visibility = if (inEditorMode) View.VISIBLE else View.GONE
            // 设置当被选择时的事件
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                alertQuote?.let {
                    // The set changes by symbol, so checking one row also marks any other row with
                    // the same symbol when it is next bound.
                    if (isChecked) {
                        selectedAlertQuotes.add(it.symbol)
                    } else {
                        selectedAlertQuotes.remove(it.symbol)
                    }
                    onDataChangeListener?.onChange(selectedAlertQuotes.size)
                }
            }
        }

        /**
         * Nested inside the holder, so it reads the outer adapter's inEditorMode and
         * isAlertPushSettingOK; this collapse flag is separate from the holder's and is set
         * through collapse().
         */
        inner class AlertQuoteItemAdapter(val context: AppCompatActivity) : RecyclerView.Adapter<AlertQuoteItemAdapter.AlertQuoteItemViewHolder>() {

            /**
             * 当前的预警
             */
            private val alerts = ArrayList<Alert>()

            /**
             * 标记是否处于折叠状态
             */
            private var collapse = false

            var contract: IBContract? = null

            /**
             * 切换折叠状态
             */
            fun collapse(collapse: Boolean) {
                // The full alert count is reported so the holder's listener can recompute
                // check-more visibility for the new state.
                this.collapse = collapse
                listener?.onChange(alerts.size)
                notifyDataSetChanged()
            }

            private var listener: OnDataSetChangeListener? = null

            fun setOnDataSetChangedListener(listener: OnDataSetChangeListener?) {
                this.listener = listener
            }

            /**
             * 设置数据
             */
            fun setData(data: List<Alert>?) {
                alerts.clear()
                data?.apply {
                    alerts.addAll(this)
                }
                // Reports the new count for the same check-more decision, using the current
                // collapse flag.
                listener?.onChange(alerts.size)
                notifyDataSetChanged()
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertQuoteItemViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.list_item_alert_quote_alert, parent, false)
                return AlertQuoteItemViewHolder(view)
            }

            override fun getItemCount(): Int {
                // 默认只显示两条,点击后允许展开,展开后只显示前50条,剩余的通过点击check more 进入alerts界面进行查看
                return when {
                    // 1 alert gives 1 whatever the flag; 10 alerts give 2 with collapse false and
                    // 10 with it true; 80 alerts with collapse true give 50.
                    alerts.size <= 2 -> alerts.size
                    collapse -> if (alerts.size <= 50) alerts.size else 50
                    else -> 2
                }
            }

            fun getItem(position: Int): Alert {
                return alerts[position]
            }

            fun isEmpty(): Boolean {
                return alerts.isEmpty()
            }

            override fun onBindViewHolder(holder: AlertQuoteItemViewHolder, position: Int) {
                holder.bind(getItem(position))
            }

            inner class AlertQuoteItemViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

                /**
                 * Shown only in editor mode.
                 */
                private val space: Space = view.findViewById(R.id.alert_item_space)
                /**
                 * 预警内容
                 */
                private val alertContent: TextView = view.findViewById(R.id.alert_item_content)

                /**
                 * 处于封闭状态的预警
                 */
                private val alertEnable: TextView = view.findViewById(R.id.alert_item_enable)

                /**
                 * 预警频率
                 */
                private val alertFrequency: TextView = view.findViewById(R.id.alert_item_frequency)

                /**
                 * 当前item正在绑定的预警
                 */
                var alert: Alert? = null

                override fun onClick(v: View?) {
                    if (ViewUtil.isFastClick()) return
                    // In editor mode taps are ignored; with push settings off a toast is shown and
                    // the editor is not opened.
                    if (inEditorMode) return // 编辑状态时不可进入编辑界面
                    if (!isAlertPushSettingOK()) {
                        Toasts.show(R.string.common_you_have_turned_off_the)
                        return
                    }
                    // Opens the edit screen only when both a contract and a bound alert exist; the
                    // alert is passed as JSON together with the literal 1.
                    contract?.let {
                        alert?.let { a ->
                            StockDetailNavigations.startModifyAlerts(context, it, a.toJson(), 1)
                        }
                    }
                }

                init {
                    view.setOnClickListener(this)
                }

                /**
                 * 绑定数据
                 */
                fun bind(alert: Alert) {
                    this.alert = alert
                    // Uses the nested adapter's current contract, which the row sets before adding
                    // alerts.
                    alertContent.text = alert.getAlternativeMessage(contract)
                    alertFrequency.text = alert.getAlertFrequencyEnum().titleString
                    // The disabled label is shown only for alerts whose enable flag is false.
                    alertEnable.visibility = if (!alert.enable) View.VISIBLE else View.GONE
                    space.visibility = if (inEditorMode) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
