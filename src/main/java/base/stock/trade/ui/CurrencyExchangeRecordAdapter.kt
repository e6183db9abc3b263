/*
 * Shows currency exchange orders as list rows, with sorting by last-modified time and filtering by
 * exchange status. getView reuses or inflates a row and passes its Order to ViewHolder.bind, which
 * fills in the dates, amounts, status colour and tags. sort flips CurrencyComparator's direction,
 * updates the icon on the sort label, then reorders the list in place and refreshes. On first use
 * the filter copies mObjects into mOriginalValues and filters from that copy afterwards, so a
 * narrow result never drops orders for later passes; isEmpty also checks that copy.
 */
package base.stock.trade.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

import java.util.Collections

class CurrencyExchangeRecordAdapter(context: Context, resource: Int) : MyArrayAdapter<Order>(context, resource) {

    private val currencyComparator: CurrencyComparator = CurrencyComparator()
    private var filter: CurrencyOrderFilter? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getContentView(getItem(position), convertView, parent)
    }

    /**
     * While a filter hides every row but the copy still holds orders, the adapter reports
     * non-empty, so an empty filter result is not shown as an empty history.
     */
    override fun isEmpty(): Boolean {
        return if (count > 0)
            false
        else !(mOriginalValues != null && mOriginalValues.size > 0) && super.isEmpty()
    }

    private fun getContentView(item: Order?, convertView: View?, parent: ViewGroup): View {
        var convertViewNew: View? = convertView
        // A recycled view with no tag was not inflated by this adapter, so it is replaced instead
        // of being cast to ViewHolder.
        if (null == convertViewNew || null == convertViewNew.tag) {
            convertViewNew = LayoutInflater.from(context).inflate(R.layout.list_item_currency_history, parent, false)
            convertViewNew!!.tag = ViewHolder(convertViewNew)
        }
        val holder = convertViewNew.tag as ViewHolder
        holder.bind(item)
        return convertViewNew
    }

    /**
     * Each call flips the direction before sorting, so the first call after construction sorts
     * ascending (oldest first), because strategy starts as DESC.
     */
    fun sort(sortLabel: TextView) {
        currencyComparator.turnStrategy(sortLabel)
        Collections.sort(list, currencyComparator)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        if (filter == null) {
            filter = CurrencyOrderFilter()
        }
        return filter!!
    }

    inner class CurrencyComparator : Comparator<Order> {

        private val ASC = 1
        private val DESC = -1
        /**
         * Acts as a multiplier on the time comparison. For example, if lhs is newer and strategy
         * is DESC, compare returns -1 * 1 = -1, so newer orders come first.
         */
        private var strategy = DESC

        override fun compare(lhs: Order, rhs: Order): Int {
            if (lhs.getLastModifiedTime() == rhs.getLastModifiedTime()) return 0
            return if (lhs.getLastModifiedTime() > rhs.getLastModifiedTime()) strategy * ASC else strategy * DESC
        }

        /**
         * Switches between the two directions and puts the matching icon on the given label: down
         * for DESC, up for ASC.
         */
        fun turnStrategy(textView: TextView) {
            if (strategy == ASC) {
                strategy = DESC
            } else if (strategy == DESC) {
                strategy = ASC
            }
            if (strategy == DESC) {
                ViewUtil.setTextViewDrawable(textView, ResourceUtil.getDrawableResId(context, R.attr.sortDownIcon), 2)
            } else if (strategy == ASC) {
                ViewUtil.setTextViewDrawable(textView, ResourceUtil.getDrawableResId(context, R.attr.sortUpIcon), 2)
            }
        }
    }

    private inner class CurrencyOrderFilter : Filter() {

        /**
         * The constraint is compared exactly with each order's exchange status text. An empty
         * constraint, or the localized "all" string, passes every order from the copy through.
         */
        override fun performFiltering(status: CharSequence): Filter.FilterResults? {
            val result = Filter.FilterResults()
            // The copy is made only once, under mLock. Later passes read from it rather than from
            // mObjects, which may already hold a filtered subset.
            if (mOriginalValues == null) {
                synchronized(mLock) {
                    mOriginalValues = ArrayList(mObjects!!)
                }
            }
            var values: ArrayList<Order>
            // The copy is made under the lock, so the loop below works on a stable list while
            // mOriginalValues may change.
            synchronized(mLock) {
                values = ArrayList(mOriginalValues!!)
            }

            var resultList = ArrayList<Order>()
            if (!TextUtils.isEmpty(status) && !TextUtils.equals(status, ResourceUtil.getString(R.string.mobile_comm_common_all))) {
                for (order in values) {
                    if (TextUtils.equals(order.getExchangeStatus(), status)) {
                        resultList.add(order)
                    }
                }
            } else {
                resultList = values
            }
            result.values = resultList
            result.count = resultList.size
            return result
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {

            // The shown list is replaced by the filtered list. A zero count invalidates the data
            // set instead of only notifying a change.
            if (results.values is List<*>) {
                mObjects = results.values as List<Order?>
                if (results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    inner class ViewHolder(convertView: View) {

        private val date: AppCompatTextView = convertView.findViewById(R.id.date)
        private val time: AppCompatTextView = convertView.findViewById(R.id.time)

        private val fromAmount: AppCompatTextView = convertView.findViewById(R.id.from_amount)
        private val fromCurrency: AppCompatTextView = convertView.findViewById(R.id.from_currency)
        private val toAmount: AppCompatTextView = convertView.findViewById(R.id.result)
        private val toCurrency: AppCompatTextView = convertView.findViewById(R.id.to_currency)
        private val bottomMessage: AppCompatTextView = convertView.findViewById(R.id.bottom_message)
        private val settlePeriodTag: AppCompatTextView = convertView.findViewById(R.id.settle_period_tag)

        private val autoTag: AppCompatTextView = convertView.findViewById(R.id.auto_tag)

        init {
            // Both tags get the same outlined rounded background: 3dp corners and a 0.5dp stroke
            // in the theme's tertiary text colour.
            settlePeriodTag.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(3f),
                    ResourceUtil.getColorFromTheme(settlePeriodTag.context, android.R.attr.textColorTertiary),
                    DensityUtil.dp2px(0.5f), null)
            autoTag.background = RoundedRectColorDrawable(0, DensityUtil.dp2px(3f),
                    ResourceUtil.getColorFromTheme(settlePeriodTag.context, android.R.attr.textColorTertiary),
                    DensityUtil.dp2px(0.5f), null)
        }

        fun bind(item: Order?) {
            // item must not be null here; the !! throws if it is.
            date.text = TimeUtil.toString(item!!.getLastModifiedTime(), "yyyy/MM/dd")
            time.text = TimeUtil.toString(item.getLastModifiedTime(), "HH:mm:ss")

            val cashAmount = item.getFilledCashAmountString()
            val stockAmount = NumberUtil.formatNumber(item.getScaledFilledQuantity(), true)
            // With omnibus trading, a BUY shows filled cash as the source amount and any other
            // side shows the filled quantity; the target amount below uses the opposite value.
            if (KernelService.getTradeService().isUsingOmnibus) {
                fromAmount.text = if (item.getOrientation() == OrderOrientation.BUY) cashAmount else stockAmount
            } else {
                fromAmount.text = item.getExchangeSrcString()
            }

            fromCurrency.text = item.getExchangeSrcCurrencyString()

            var isSuccess = false
            val exchangeStatus = item.getExchangeStatus()
            // The status is compared with localized strings. Only success shows a target amount
            // and currency. Any other status puts the status text in the amount slot and makes the
            // currency INVISIBLE, so the row keeps its layout space.
            if (exchangeStatus == ResourceUtil.getString(R.string.common_success)) {
                if (KernelService.getTradeService().isUsingOmnibus) {
                    toAmount.text = if (item.getOrientation() == OrderOrientation.BUY) stockAmount else cashAmount
                } else {
                    toAmount.text = item.getExchangeDstString()
                }
                toCurrency.text = item.getExchangeDstCurrencyString()
                toCurrency.visibility = View.VISIBLE
                isSuccess = true
            } else {
                toAmount.text = item.getExchangeStatus()
                toCurrency.visibility = View.INVISIBLE
            }
            // Text colour by status: failure uses tertiary, pending uses link, and any other
            // status, success included, uses primary.
            if (exchangeStatus == ResourceUtil.getString(R.string.common_failure_1)) {
                toAmount.setTextColor(ResourceUtil.getColorFromTheme(toAmount.context, android.R.attr.textColorTertiary))
            } else if (exchangeStatus == ResourceUtil.getString(R.string.common_pending_2)) {
                toAmount.setTextColor(ResourceUtil.getColorFromTheme(toAmount.context, android.R.attr.textColorLink))
            } else {
                toAmount.setTextColor(ResourceUtil.getColorFromTheme(toAmount.context, android.R.attr.textColorPrimary))
            }

            // The order message is only shown for exchanges that did not succeed
            if (!isSuccess && !TextUtils.isEmpty(item.getMessage())) {
                visible(bottomMessage)
                bottomMessage.text = item.getMessage()
            } else {
                gone(bottomMessage)
            }

            // Omnibus accounts show the settlement period, defaulting to T+2
            if (TigerAccountModel.isUsingOmnibus()) {
                visible(settlePeriodTag)
                if (item.getSettlementPeriod() != null) {
                    settlePeriodTag.text = "T+" + item.getSettlementPeriod()
                } else {
                    settlePeriodTag.text = "T+2"
                }
            } else {
                gone(settlePeriodTag)
            }
            // The auto tag is shown only for orders whose isAuto is true, and is gone otherwise.
            ViewUtil.setVisibleOrGone(autoTag, item.isAuto)
        }
    }
}
