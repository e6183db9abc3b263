/*
 * Shows an order's charge breakdown as a RecyclerView list in which each ShowChargeItem becomes
 * either a title row or a detail row. setData replaces the list and the order, then redraws every
 * row, so it must run before detail rows can bind. Title rows show a description and an amount.
 * Detail rows also show a commission label and, when the amount was discounted, the original
 * amount struck through beside the discounted one.
 */
package com.quaroza.stock.order.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.view.TextViewUtil
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.ShowChargeItem
import com.quaroza.stock.order.R

class ChargeDetailAdapter(val activity: AppCompatActivity,
                          val refresh: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Both values are view types; getItemViewType returns them and onCreateViewHolder uses
         * them to pick the layout and the holder class.
         */
        private const val CHARGE_TITLE = 0
        private const val CHARGE_ITEM = 1
    }

    private var order: Order? = null
    private var data: List<ShowChargeItem> = arrayListOf()

    fun setData(data: List<ShowChargeItem>, order: Order) {
        this.data = data
        this.order = order
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // The item's isTitle flag alone decides the row kind, so one list can mix section headers
        // with their line items.
        return if (data[position].isTitle) CHARGE_TITLE else CHARGE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutId = if (viewType == CHARGE_TITLE)
            R.layout.list_item_charge_detail_title
        else
            R.layout.list_item_charge_detail_item
        val itemView = LayoutInflater.from(activity).inflate(layoutId, parent, false)
        return if (viewType == CHARGE_TITLE) ChargeTitleHolder(itemView) else ChargeItemHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChargeTitleHolder) {
            holder.bindData(data[position])
        } else if (holder is ChargeItemHolder) {
            // Detail rows bind only after setData has supplied an order; until then a detail row's
            // views are left as they were.
            if (order != null) {
                holder.bindData(data[position], order!!)
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    private class ChargeTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val left: TextView = itemView.findViewById(R.id.title_left)
        val right: TextView = itemView.findViewById(R.id.title_right)

        fun bindData(item: ShowChargeItem) {
            left.text = item.typeDesc ?: ""
            // The bold flag passed here follows LanguageUtil.isEnglish().
            TextViewUtil.setTextBold(left, LanguageUtil.isEnglish())
            right.text = NumberUtil.doubleToString(item.afterDiscountAmount)
        }
    }

    private inner class ChargeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val left: TextView = itemView.findViewById(R.id.item_left)
        val commissionLabel: TextView = itemView.findViewById(R.id.commission_label)
        val originValue: TextView = itemView.findViewById(R.id.title_origin_value)
        val afterValue: TextView = itemView.findViewById(R.id.title_after_value)

        fun bindData(item: ShowChargeItem, order: Order) {
            left.text = item.typeDesc ?: ""
            setCommissionLabel(item, order)
            // If either amount is NaN, no comparison is made: the original is hidden and the
            // discounted value is shown as it is.
            if (item.originalAmount.isNaN() || item.afterDiscountAmount.isNaN()) {
                originValue.visibility = View.GONE
                afterValue.text = NumberUtil.doubleToString(item.afterDiscountAmount)
            } else {
                // With an original of 5.0 and a discounted amount of 3.0, this shows 5.0 struck
                // through and then 3.0. When the two are equal, or the discounted amount is
                // higher, only the discounted amount appears.
                if (item.afterDiscountAmount < item.originalAmount) {
                    originValue.visibility = View.VISIBLE
                    // This assignment replaces all the paint flags with the strike-through flag
                    // only; it does not add it to the existing ones.
                    originValue.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    originValue.text = NumberUtil.doubleToString(item.originalAmount)
                } else {
                    originValue.visibility = View.GONE
                }
                afterValue.text = NumberUtil.doubleToString(item.afterDiscountAmount)
            }
        }

        private fun setCommissionLabel(item: ShowChargeItem, order: Order) {
            // Lifetime-free commission takes precedence over any rebate description for the user's
            // commission row.
            if (item.isUserCommission && order.isLifeTimeFree()) {
                commissionLabel.visibility = View.VISIBLE
                commissionLabel.text = commissionLabel.context.getString(R.string.common_free_for_life)
                commissionLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_lifetime_free_commission_tag, 0, 0, 0)
            } else {
                // The tag icon is cleared because holders are recycled, so a row could still carry
                // the icon from an earlier lifetime-free item.
                commissionLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                val desc = item.rebateStatusDesc
                // A null, empty or whitespace-only rebate description hides the label entirely.
                if (desc.isNullOrBlank()) {
                    commissionLabel.visibility = View.GONE
                } else {
                    commissionLabel.visibility = View.VISIBLE
                    commissionLabel.text = item.rebateStatusDesc
                }
            }
        }
    }
}
