/*
 * Displays withdrawal requests as a list with a pinned header row at position 0, one row per
 * WithdrawalInfo, and a footer row at the end. updateInfo replaces the backing list and refreshes
 * the view. getView inflates one of three layouts by view type and passes the item for that
 * position to the row's ViewHolder. Tapping the header's date label flips the WithdrawalComparator
 * direction, re-sorts withdrawInfo in place and refreshes, and each header bind updates the label
 * from the comparator.
 */
package base.stock.trade.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import base.stock.tiger.trade.data.WithdrawalInfo
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.utils.StrategyTurnable
import base.stock.tools.format
import base.stock.tools.view.ViewUtil
import base.stock.trade.TradeNavigationsImpl
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.ui.BaseStockActivity
import java.util.Collections
import java.util.Comparator

/**
 * 取款申请列表
 */
internal class WithdrawalRequestsAdapter(private val context: BaseStockActivity) : BaseAdapter() {
    /**
     * Holds only the records, so adapter positions are offset by one because of the header row.
     */
    val withdrawInfo = ArrayList<WithdrawalInfo>()
    private val comparator = WithdrawalComparator()

    /**
     * Keeps the incoming order; the current sort direction is not reapplied here.
     */
    fun updateInfo(list: List<WithdrawalInfo>) {
        withdrawInfo.clear()
        withdrawInfo.addAll(list)
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled convertView is reused as is, relying on the list to pass back only views of
        // the same type, so its tag holder matches the row.
        var view = convertView ?: run {
            when (getItemViewType(position)) {
                TYPE_PINNED -> {
                    LayoutInflater.from(context).inflate(R.layout.list_withdraw_deposit_apply_record_pinned, parent, false).also {
                        it.tag = PinnedHolder(it)
                    }
                }
                TYPE_FOOTER -> {
                    LayoutInflater.from(context).inflate(R.layout.list_withdraw_deposit_apply_record_footer, parent, false).also {
                        it.tag = FooterHolder(context, it)
                    }
                }
                else -> {
                    LayoutInflater.from(context).inflate(R.layout.list_withdraw_deposit_apply_record_item, parent, false).also {
                        it.tag = ItemHolder(it)
                    }
                }
            }
        }
        (view.tag as? ViewHolder)?.bindData(getItem(position))
        return view
    }

    /**
     * Maps adapter positions to records: with 3 records, positions 1..3 return withdrawInfo[0..2],
     * while 0 (header) and 4 (footer) return null.
     */
    override fun getItem(position: Int): WithdrawalInfo? {
        val size = withdrawInfo.size
        val index = position - 1
        return if (index in 0 until size) withdrawInfo[position - 1] else null
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Adds two rows for the header and footer, so the count is 2 even with no records.
     */
    override fun getCount() = withdrawInfo.size + 2

    /**
     * Reports empty whenever there are no records, regardless of the header and footer rows that
     * getCount includes.
     */
    override fun isEmpty() = withdrawInfo.isEmpty()

    override fun getItemViewType(position: Int): Int {
        // Position 0 is checked first; since count is at least 2, the header and footer never fall
        // on the same position.
        return when (position) {
            0 -> TYPE_PINNED
            count - 1 -> TYPE_FOOTER
            else -> TYPE_ITEM
        }
    }

    /**
     * Must cover the type values 0, 1 and 2 defined in the companion object.
     */
    override fun getViewTypeCount() = 3

    inner class PinnedHolder(itemView: View) : ViewHolder(itemView) {
        private val sortLabel = itemView.findViewById<TextView>(R.id.text_date_label)
        private val textTips  = itemView.findViewById<View>(R.id.text_pinned_status)

        init {
            // The dialog text depends on whether TigerAccountModel.isUsingIbNd() holds at click
            // time.
            textTips.setOnClickListener {
                MessageDialogs.showMessage(itemView.context, 0,
                        if (TigerAccountModel.isUsingIbNd()) {
                            R.string.common_below_are_some_common_withdrawal_2
                        } else {
                            R.string.common_below_are_some_common_withdrawal_3
                        }, 0, null)
            }
            sortLabel.setOnClickListener {
                // Flips the direction, then sorts the shared list in place so the item rows follow
                // the new order.
                comparator.turnStrategy()
                Collections.sort(withdrawInfo, comparator)
                notifyDataSetChanged()
            }
        }

        override fun bindData(item: WithdrawalInfo?) {
            // Refreshes the label to show the comparator's current direction.
            comparator.updateTextViewState(sortLabel)
        }
    }

    class FooterHolder(private val context: BaseStockActivity, itemView: View) : ViewHolder(itemView) {
        private val textTips  = itemView.findViewById<TextView>(R.id.text_withdrawal_tips)

        init {
            // The link is set once, when the footer view is created, so bindData has nothing to
            // bind.
            ViewUtil.addLink(textTips,
                    R.string.mobile_comm_common_according_to_the_relevant_1,
                    R.string.mobile_comm_common_customer_service) { _, _ -> (KernelService.getUserService().showCustomerService(context as FragmentActivity)) }
        }

        override fun bindData(item: WithdrawalInfo?) {
        }
    }

    class ItemHolder(itemView: View) : ViewHolder(itemView) {
        private val date     = itemView.findViewById<TextView>(R.id.text_date)
        private val currency = itemView.findViewById<TextView>(R.id.text_currency)
        private val amount   = itemView.findViewById<TextView>(R.id.text_amount)
        private val status   = itemView.findViewById<TextView>(R.id.text_status)
        private val more= itemView.findViewById<TextView>(R.id.text_more)

        /**
         * A null item leaves every field blank. The click listener is replaced on every bind so
         * that it opens the detail page of the record currently shown.
         */
        override fun bindData(item: WithdrawalInfo?) {
            date.text = item?.getCreatedTime()
            currency.text = item?.currency
            amount.text = item?.amount?.format()
            status.text = item?.statusDesc
            itemView.setOnClickListener {
                item?.run {
                    TradeNavigationsImpl.startWithdrawalDetailPage(itemView.context, this)
                }
            }
        }
    }

    class WithdrawalComparator : StrategyTurnable(), Comparator<WithdrawalInfo> {
        /**
         * strategy multiplies the createdAt comparison, so its sign decides whether older or newer
         * records come first.
         */
        override fun compare(lhs: WithdrawalInfo, rhs: WithdrawalInfo) = strategy * lhs.createdAt.compareTo(rhs.createdAt)
    }

    abstract class ViewHolder(val itemView: View) {
        abstract fun bindData(item: WithdrawalInfo?)
    }

    private companion object {
        /**
         * View type values returned by getItemViewType; they start at 0 and have no gaps, as the
         * list requires.
         */
        val TYPE_PINNED = 1
        val TYPE_ITEM = 0
        val TYPE_FOOTER = 2
    }
}
