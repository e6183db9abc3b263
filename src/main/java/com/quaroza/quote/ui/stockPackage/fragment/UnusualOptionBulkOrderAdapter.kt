/*
 * Renders a flattened, expandable list of unusual option activity in a RecyclerView. Each row's
 * view type comes from the runtime class of the object that ExpandableAdapter returns for that
 * position, and the matching holder then binds that object. Group rows show the underlying stock
 * and toggle expansion of their options. Option rows show volume or bulk-order details, depending
 * on the UnusualType given at construction, and the row after each option row decides whether it
 * is drawn as the last of its block. Long rows draw a date divider, List rows draw column headers,
 * and the region set through setRegion is read by every group row when it binds.
 */
package com.quaroza.quote.ui.stockPackage.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.discovery.data.UnusualOptionData
import base.stock.discovery.data.UnusualOptionV3ItemData
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.view.ViewUtil
import base.stock.tools.view.compoundDrawable
import base.stock.tools.view.foreColor
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.ui.stockPackage.adapter.ExpandableAdapter
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.utils.UIUtils

class UnusualOptionBulkOrderAdapter(private val unusualType: UnusualOptionBulkOrderFragment.UnusualType, val contract: IBContract)
    : ExpandableAdapter<RecyclerView.ViewHolder>() {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they must
     * stay distinct so a recycled holder is never handed a row of another kind.
     */
    var TYPE_GROUP = 0
        private set
    val TYPE_HEADER = 1
    val TYPE_ITEM = 2
    val TYPE_DATE = 3
    val TYPE_EMPTY = 4
    /**
     * Read by HeaderViewHolder.bind at bind time, so a change only shows on group rows bound
     * afterwards.
     */
    var reg: Region = Region.US

    /**
     * Position 0 is always the blank row, so the first data object sits at position 1.
     */
    override fun getItemViewType(position: Int): Int {
        // The first row is always a blank placeholder
        if (position == 0) {
            return TYPE_EMPTY
        }
        if (position in 1 until itemCount) {
            // Any object that is not a group, an option or a Long falls to TYPE_HEADER;
            // onBindViewHolder binds it only if it is a List.
            return when (getItemByPosition(position)) {
                is UnusualOptionV3ItemData -> TYPE_GROUP
                is UnusualOptionData -> TYPE_ITEM
                is Long -> TYPE_DATE
                else -> TYPE_HEADER
            }
        }
        // Negative positions and positions at or past itemCount fall back to the option row type.
        return TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall to ItemViewHolder, which gets this adapter's unusualType.
        return when {
            viewType == TYPE_EMPTY -> {
                // The blank row is a bare View that nothing ever binds.
                SimpleViewHolder(View(parent.context))
            }
            viewType == TYPE_GROUP -> {
                HeaderViewHolder(ViewUtil.newInstance(parent, R.layout.list_header_item_unusual_option))
            }
            viewType == TYPE_HEADER -> {
                OptionHeader(ViewUtil.newInstance(parent, R.layout.list_item_unusual_option_header))
            }
            viewType == TYPE_DATE -> {
                DateVH(ViewUtil.newInstance(parent, R.layout.list_item_unusual_option_date))
            }
            else -> ItemViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_unusual_option), unusualType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItemByPosition(position)
        // Look-ahead at the following row, or null at the end; with 5 rows, binding position 4
        // gives null, so that option row counts as last.
        val nextItemData = if (position < 0 || position + 1 >= itemCount) null else getItemByPosition(position + 1)
        // Binding happens only when holder and item kinds agree; the blank row at position 0
        // matches no branch and is left untouched.
        when {
            holder is HeaderViewHolder && item is UnusualOptionV3ItemData -> {
                holder.bind(item)
            }
            holder is ItemViewHolder && item is UnusualOptionData -> {
                // An option row ends its block when the next row is a group, date, header or
                // missing.
                val isLast = nextItemData !is UnusualOptionData
                holder.bind(item, isLast)
            }
            holder is DateVH && item is Long -> {
                holder.bind(item, position, contract)
            }
            holder is OptionHeader && item is List<*> -> {
                // Unchecked cast, so the elements are taken to be Strings; OptionHeader reads
                // indices 0, 1 and 3.
                holder.bind(item as List<String>?)
            }
        }
    }

    /**
     * A null region becomes US; nothing is notified, so rows already on screen keep their old icon
     * until they are rebound.
     */
    fun setRegion(region: Region?) {
        reg = region ?: Region.US
    }

    /**
     * Shows one underlying stock whose options expand beneath it; views are looked up once per
     * holder.
     */
    private inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textName: TextView = view.findViewById(R.id.text_unusual_option_stock_name)
        private val textCode: TextView = view.findViewById(R.id.text_unusual_option_stock_code)
        private val textPrice: TextView = view.findViewById(R.id.text_unusual_option_stock_price)
        private val textRatio: TextView = view.findViewById(R.id.text_unusual_option_stock_ratio)
        private val textCount: TextView = view.findViewById(R.id.text_unusual_option_stock_count)
        private val textRegion = view.findViewById(R.id.image_stock_region) as ImageView
        private val viewExpander: View = view.findViewById(R.id.view_expander)
        fun bind(data: UnusualOptionV3ItemData?) {
            if (data == null) {
                return
            }
            // A new contract built from the row's symbol and name supplies both name lines and the
            // navigation target; it is separate from the adapter's contract.
            val contract = IBContract(data.symbol, data.name)
            UIUtils.setRegionIcon(textRegion, reg)
            textName.text = contract.firstLineInfo
            textCode.text = contract.secondLineInfo
            textPrice.text = NumberUtil.priceToStringLimitLength(data.latestPrice)
            textRatio.text = NumberUtil.doubleToPercentageString(data.changeRate)
            UIUtils.setRatioWithColor(textRatio, data.changeRate)
            // The option count shown is the size of data.options as given by
            // CollectionUtil.getCount.
            textCount.text = ResourceUtil.getString(R.string.common_s_opts, CollectionUtil.getCount(data.options))
            itemView.setOnClickListener { IQuoteNavigations.startStockDetail(itemView.context, contract, false, false, "OPTION") }

            // The arrow follows the current expansion state and is set on every bind, so a
            // recycled holder never keeps the arrow of another group.
            textCount.compoundDrawable(dr2 = ResourceUtil.getResIdByAttr(textCount.context,
                    if (isExpanded(data)) R.attr.arrowUpIcon else R.attr.arrowDownIcon))

            // Only the expander toggles expansion; a tap elsewhere on the row opens the stock
            // detail.
            viewExpander.setOnClickListener { toggleExpand(data) }
        }
    }

    inner class ItemViewHolder(view: View, val unusualType: UnusualOptionBulkOrderFragment.UnusualType) : RecyclerView.ViewHolder(view) {
        private val textNameRight: TextView
        private val textPrice: TextView
        private val textDetail: TextView
        private val textDetailSecond: TextView
        /**
         * Looked up on first use, which is the first bind.
         */
        private val backgroundLayout by lazy {
            view.findViewById<View>(R.id.background_view)
        }

        fun bind(item: UnusualOptionData, last: Boolean) {
            // Both branches set background and height because holders are recycled: the last row
            // of a block uses the bottom background at 55dp, the others 50dp.
            if (last) {
                backgroundLayout.setBackgroundResource(R.drawable.bg_unusual_option_item_bottom)
                backgroundLayout.layoutParams.height = ResourceUtil.getDimenPixelSize(R.dimen.dp_55)
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.bg_unusual_option_item)
                backgroundLayout.layoutParams.height = ResourceUtil.getDimenPixelSize(R.dimen.dp_50)
            }
            // Called before item.contract is read further down, so the option key and navigation
            // use the updated contract.
            item.updateContract()
            if (unusualType == UnusualOptionBulkOrderFragment.UnusualType.VOL) {
                textDetail.text = ResourceUtil.getString(R.string.common_volume_4) + ":" + NumberUtil.doubleBigToStringWithUnit(item.volume, false)
                textDetailSecond.text = ResourceUtil.getString(R.string.common_voloi) + ":" + NumberUtil.formatNumber(item.volOIRatio, 2)
                textPrice.text = item.latestPriceString
            } else if (unusualType == UnusualOptionBulkOrderFragment.UnusualType.BULK_ORDER) {
                // Copies the trade price into latestPrice on the data object itself, while the
                // price column shows the trade time.
                item.latestPrice = item.price
                textPrice.text = TimeUtil.toString(item.quoteTime, "HH:mm:ss", item.timeZone)
                textDetail.text =
                        (ResourceUtil.getString(
                                when {
                                    // The sign picks the label: "+" is buy, "-" is sell, anything
                                    // else is plain volume.
                                    item.type == "+" -> R.string.common_buy_3
                                    item.type == "-" -> R.string.common_sell_4
                                    else -> R.string.common_volume_1
                                }) + ":").foreColor(
                                when {
                                    // A sell is colored by whether the right is PUT and a buy by
                                    // whether it is CALL, e.g. "-" on a PUT gives
                                    // ColorConfigs.getColor(true); other types use the theme's
                                    // primary text color, and only the label is colored, not the
                                    // appended volume.
                                    item.type == "-" -> ColorConfigs.getColor(item.right == OptRight.PUT)
                                    item.type == "+" -> ColorConfigs.getColor(item.right == OptRight.CALL)
                                    else -> ResourceUtil.getColorFromTheme(textDetail.context, android.R.attr.textColorPrimary)
                                })
                                .let { android.text.SpannableStringBuilder(it).append(NumberUtil.doubleBigToStringWithUnit(item.volume, false)) }
                // Turnover is formatted with the flag set to true, whereas volume elsewhere passes
                // false.
                textDetailSecond.text = ResourceUtil.getString(R.string.mobile_comm_common_turnover) + ":" + NumberUtil.doubleBigToStringWithUnit(item.amount, true)
            }
            val optionKey = item.contract.optionKey
            // Each underscore in the option key is shown as a space.
            textNameRight.text = optionKey.replace("_", " ")
            itemView.setOnClickListener { view ->
                TrackUtils.onAppBehavior("标的详情页", "期权Tab-异动期权")
                // Sets the security type to OPT and the multiplier on the item just before
                // navigating, so the detail screen gets an option contract.
                item.setSecTypeAndMultiplier(SecType.OPT)
                Navigations.startStockDetail(view.context, item.contract)
            }
        }

        init {
            textNameRight = itemView.findViewById(R.id.text_name_right)
            textPrice = itemView.findViewById(R.id.text_price)
            textDetail = itemView.findViewById(R.id.text_detail)
            textDetailSecond = itemView.findViewById(R.id.text_detail_second)
        }
    }

    /**
     * Fills three column titles from a list; index 2 is not read, and a null or short list sets
     * the missing titles to null.
     */
    private inner class OptionHeader(view: View) : RecyclerView.ViewHolder(view) {
        private val header1: TextView = view.findViewById(R.id.header1)
        private val header2: TextView = view.findViewById(R.id.header2)
        private val header4: TextView = view.findViewById(R.id.header4)

        fun bind(data: List<String>?) {
            header1.text = data?.getOrNull(0)
            header2.text = data?.getOrNull(1)
            header4.text = data?.getOrNull(3)
        }
    }

    /**
     * Hidden from creation until bind decides to show it.
     */
    inner class DateVH(itemView: View) : SimpleViewHolder(itemView) {
        private val textDateDay: TextView = itemView.findViewById(R.id.text_date_day)
        private val textDate: TextView = itemView.findViewById(R.id.text_date)

        init {
            itemView.visibility = View.GONE
        }

        /**
         * Time zone and zone name come from the adapter's contract property, not from the contract
         * parameter.
         */
        fun bind(timeStamp: Long, position: Int, contract: IBContract) {
            // Position 0 hides the divider.
            if (position == 0) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
                // Full date followed by the zone name in parentheses, with the day of month in its
                // own view, both in the contract's time zone.
                textDate.text = "${TimeUtil.toDate(timeStamp, this@UnusualOptionBulkOrderAdapter.contract.timeZone)}(${this@UnusualOptionBulkOrderAdapter.contract.timeZoneName})"
                textDateDay.text = TimeUtil.toString(timeStamp, "dd", this@UnusualOptionBulkOrderAdapter.contract.timeZone)
            }
        }
    }
}
