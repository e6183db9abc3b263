/*
 * Renders pending orders as fixed-width cards in a RecyclerView. setData groups the incoming
 * orders by key, counts how many share each key and keeps the latest modification time, then sorts
 * the groups newest first and redraws the whole list. onBindViewHolder passes each group to
 * ViewHolder.bind with first/last flags. bind sets the edge margins, the click navigation, the
 * logo and three text lines chosen by product type. A group of more than one order shows an order
 * count in place of a quantity and never shows the overnight tag.
 */
package base.stock.trade.ui

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.QuoteTime
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.stock.navigation.IOrderNavigations
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.utils.StockLogoHelper

import java.util.Locale

class PortfolioLitePendingInvestmentsAdapter : RecyclerView.Adapter<PortfolioLitePendingInvestmentsAdapter.ViewHolder>() {

    /**
     * One card: order is the first order seen for a key, count is how many input orders share that
     * key, and lastModifiedTime is the largest of their times.
     */
    data class OrderWrapper(
        val order: Order,
        var count: Int,
        var lastModifiedTime: Long,
    )

    /**
     * Backing list, rebuilt by each setData call; adapter positions index straight into it.
     */
    private val dataList = mutableListOf<OrderWrapper>()

    /**
     * Example: A(key k, t=5), B(k, t=9), C(j, t=7) gives k(order A, count 2, t 9) and j(order C,
     * count 1, t 7), listed k then j. An empty input clears the list.
     */
    fun setData(orderList: List<Order>) {
        val groupedDataList = mutableMapOf<String, OrderWrapper>()
        orderList.forEach {
            val key = it.key
            if (groupedDataList.containsKey(key)) {
                // containsKey was just checked, so the entry exists; the stored order stays the
                // first one seen, and only count and time change.
                groupedDataList[key]!!.apply {
                    count += 1
                    lastModifiedTime = maxOf(lastModifiedTime, it.lastModifiedTime)
                }
            } else {
                groupedDataList[key] = OrderWrapper(it, 1, it.lastModifiedTime)
            }
        }
        dataList.clear()
        dataList.addAll(groupedDataList.values)
        /**
         * Sorts descending by time; sortWith is stable, so ties keep the map's insertion order,
         * which mutableMapOf preserves.
         */
        dataList.sortWith { o1, o2 ->
            o2.lastModifiedTime.compareTo(o1.lastModifiedTime)
        }
        /**
         * A full refresh is needed because the whole list is replaced, and it also re-evaluates
         * the first/last margins.
         */
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating against parent without attaching gives the item layoutParams, which the
        // holder's init then resizes.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.list_item_portfolio_lite_pending_investments,
                parent,
                false
            )
        )
    }

    override fun getItemCount() = dataList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first/last flags only feed the edge margins in bind.
        holder.bind(dataList[position], position == 0, position == itemCount - 1)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val title: TextView = itemView.findViewById(R.id.title)
        private val subTitle: TextView = itemView.findViewById(R.id.sub_title)
        private val otherInfo: TextView = itemView.findViewById(R.id.other_info)
        private val tagOvernight: View = itemView.findViewById(R.id.tag_overnight)

        init {
            itemView.layoutParams?.apply {
                // Width is 164 units per 375 of screen width, capped at 200dp; e.g. a 1080px
                // screen gives 1080/375*164 = 472px, used if 200dp is larger. If there are no
                // layoutParams, the width is left as inflated.
                width = minOf((AndroidUtil.getScreenWidth() / 375f * 164).toInt(), DensityUtil.dp2px(200f))
            }

            // Set once per holder, since the theme colour and 8dp radius don't vary by item.
            itemView.background = RoundedRectColorDrawable(
                ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorA5),
                DensityUtil.dp2px(8f)
            )
        }

        // 取出被 FontScaleContext / TigerThemeContext 包装的原始 Context，是 Activity 时返回
        private fun Context.asActivity(): Activity? {
            // Unwraps only one layer of the two wrapper types; any other context is checked as it
            // is.
            val activity: Context = when (this) {
                is FontScaleContext -> originalContext
                is TigerThemeContext -> originalContext
                else -> this
            }
            // Equivalent to an `is Activity` check; any non-Activity context yields null, so the
            // tracking calls in the click handler are skipped.
            return if (Activity::class.java.isAssignableFrom(activity.javaClass)) activity as Activity else null
        }

        fun bind(data: OrderWrapper, isFirst: Boolean, isLast: Boolean) {
            val order = data.order
            val lp = itemView.layoutParams
            // The left margin is 15dp for the first card and 8dp otherwise; only the last card
            // gets a 15dp right margin. The margins are reset on every bind because holders are
            // reused at other positions.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.setMargins(
                    if (isFirst) DensityUtil.dp2px(15f) else DensityUtil.dp2px(8f),
                    0,
                    if (isLast) DensityUtil.dp2px(15f) else 0,
                    0
                )
            }
            // Reassigning the params makes the view pick up the changed margins.
            itemView.layoutParams = lp

            itemView.setOnClickListener {
                // A NOTE card opens the order detail only when it stands for a single order; a
                // grouped NOTE card does nothing on click.
                if (order.isNOTE) {
                    if (data.count == 1) {
                        IOrderNavigations.startOrderDetail(it.context, order.orderId)
                    }
                } else {
                    // An empty page extra is set around the stock detail navigation and removed
                    // right after it, each time resolving the Activity from the clicked view.
                    it.context.asActivity()?.let { activity ->
                        TrackPageUtils.setPageExtra(activity) { emptyMap<String, Any>() }
                    }
                    Navigations.startStockDetail(
                        it.context,
                        order as IBContract,
                    )
                    it.context.asActivity()?.let { activity ->
                        TrackPageUtils.removePageExtra(activity)
                    }
                }
            }

            StockLogoHelper.displayLogo(order, icon)

            // The first matching branch wins, so the order of the checks decides which type an
            // order is treated as.
            when {
                order.isUsOption -> {
                    title.text =
                        "${order.symbol} ${order.strike} ${order.rightString}"
                }
                order.isHKOption -> {
                    // The HK option title uses the first space-separated word of nameCN, e.g. "A
                    // B" gives "A", and uses an empty name when nameCN is null or empty.
                    val name = if (order.nameCN.isNullOrEmpty()) {
                        ""
                    } else {
                        val nameCNSplitList = order.nameCN!!.split(" ")
                        val nameCNSplit = if (nameCNSplitList.isEmpty()) {
                            ""
                        } else {
                            nameCNSplitList.first()
                        }
                        nameCNSplit
                    }
                    title.text =
                        "$name ${order.strike} ${order.rightString}"
                }
                order.isWI -> {
                    // A WI order uses the raw right, not rightString, when it isn't shown by name.
                    title.text = if (order.isFirstLineName) {
                        order.nameCN
                    } else {
                        "${order.symbol} ${order.strike} ${order.right}"
                    }
                }
                order.isFund -> {
                    title.text = order.nameCN
                }
                order.isMLEG || order.isNOTE -> {
                    title.text = order.firstLineInfo
                }
                order.isBond -> {
                    title.text = order.contractMajorDescription
                }
                else -> {
                    title.text = order.symbol
                }
            }

            when {
                // The expiry text is sliced by position: for "250620", the same year gives "06/20"
                // and another year gives "25/06/20", each after the expiry label. The text must be
                // at least four characters long.
                order.isOption || order.isWI -> {
                    val formatDate = order.shortExpiryText
                    subTitle.text = if (TimeUtil.isInSameYear(order.expiryLong, QuoteTime.serverTime)) {
                        "${ResourceUtil.getString(R.string.mobile_comm_common_exp)} ${formatDate.subSequence(2, 4)}/${formatDate.substring(4)}"
                    } else {
                        "${ResourceUtil.getString(R.string.mobile_comm_common_exp)} ${formatDate.subSequence(0, 2)}/${formatDate.subSequence(2, 4)}/${formatDate.substring(4)}"
                    }
                }
                order.isFund -> {
                    subTitle.text = ""
                }
                order.isMLEG -> {
                    // Each leg appends "+" for BUY (case-insensitive) or "-" for any other action,
                    // then the expiry, the strike and the right's simple form, skipping blank
                    // parts. Legs are joined by "/", added only once something has already been
                    // written.
                    subTitle.text = buildString {
                        order.orderLegs?.forEach { optionLegs ->
                            if (isNotEmpty()) {
                                append("/")
                            }
                            if (!optionLegs.action.isNullOrBlank()) {
                                val optionLegAction =
                                    if (optionLegs.action?.uppercase(Locale.ROOT) == OrderOrientation.BUY.name) {
                                        "+"
                                    } else {
                                        "-"
                                    }
                                append("$optionLegAction")
                            }
                            if (!optionLegs.expiry.isNullOrBlank()) {
                                // 同一年的到期日只显示月日，解析失败时保留原值
                                var exp = optionLegs.expiry!!
                                try {
                                    if (TimeUtil.isInSameYear(
                                            Contract.getExpiryLong(exp, "America/New_York"),
                                            QuoteTime.serverTime
                                        )
                                    ) {
                                        // For example, "20250620" becomes "0620" when its year
                                        // matches the server time's year in the New York zone.
                                        exp = exp.substring(4)
                                    }
                                } catch (e: Throwable) {
                                }
                                append(" ${exp}")
                            }
                            if (!optionLegs.strike.isNullOrBlank()) {
                                append(" ${optionLegs.strike}")
                            }
                            if (!optionLegs.right.isNullOrBlank()) {
                                append(OptRight.get(optionLegs.right).toSimpleString())
                            }
                        }
                    }
                }
                order.isNOTE -> {
                    subTitle.text = order.secondLineInfo
                }
                order.isBond -> {
                    subTitle.text = order.contractExtraDescription
                }
                else -> {
                    subTitle.text = order.nameCN
                }
            }

            // Both branches set the line count and visibility, so a reused holder doesn't keep a
            // fund card's layout.
            if (order.isFund) {
                title.setLines(2)
                subTitle.gone()
            } else {
                title.setLines(1)
                subTitle.visible()
            }

            otherInfo.text = when {
                // For a grouped card, the count replaces any quantity, e.g. "3" followed by the
                // orders label.
                data.count > 1 -> "${data.count} ${ResourceUtil.getString(R.string.mobile_comm_common_orders_s)}"
                else -> {
                    val strQuantity = order.totalQuantityString
                    // Also matches "-1", so a signed single unit still takes the singular label.
                    val isOne = strQuantity == "1" || strQuantity == "-1"
                    when {
                        order.isFund -> {
                            // A BUY fund order reads as subscribe and any other orientation as
                            // redeem; an amount order shows the currency symbol and cash amount,
                            // and otherwise the units are shown.
                            val tradeType = if (order.orientation == OrderOrientation.BUY) {
                                ResourceUtil.getString(R.string.mobile_comm_common_subscribe)
                            } else {
                                ResourceUtil.getString(R.string.mobile_comm_common_redeem)
                            }
                            val quantity = if (order.isAmountOrder) {
                                val currency = Currency.getCurrencyByName(order.currency)
                                "${currency.symbol}${order.totalCashAmountString}"
                            } else {
                                "$strQuantity ${ResourceUtil.getString(R.string.mobile_comm_common_fund_units)}"
                            }
                            "$tradeType $quantity"
                        }
                        // NOTE orders are always shown by cash amount, whatever their quantity.
                        order.isAmountOrder || order.isNOTE -> {
                            val currency = Currency.getCurrencyByName(order.currency)
                            "${order.orientation?.shortText()} ${currency.symbol}${order.totalCashAmountString}"
                        }
                        order.isStock || order.isWI || order.isDigiccy -> {
                            val stock =
                                if (isOne) R.string.mobile_comm_common_share_gu else R.string.mobile_comm_common_shares_gu
                            "${order.orientation?.shortText()} $strQuantity ${ResourceUtil.getString(stock)}"
                        }
                        order.isMLEG -> {
                            val gu = R.string.mobile_comm_common_units
                            "${order.orientation?.shortText()} $strQuantity ${ResourceUtil.getString(gu)}"
                        }
                        order.isBond -> {
                            "${order.orientation?.shortText()} $strQuantity"
                        }
                        else -> {
                            // Any type not matched above is counted in lots, singular or plural by
                            // isOne.
                            val lots =
                                if (isOne) R.string.mobile_comm_common_lot else R.string.mobile_comm_common_lots
                            "${order.orientation?.shortText()} $strQuantity ${ResourceUtil.getString(lots)}"
                        }
                    }
                }
            }

            // The overnight tag is only shown for a single order, since a group's other members
            // may differ.
            tagOvernight.visibleOrGone(data.count == 1 && order.isOvernight())
        }
    }
}
