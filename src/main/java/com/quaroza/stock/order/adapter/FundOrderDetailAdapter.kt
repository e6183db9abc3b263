/*
 * Shows a fund order's details as label/value rows in a RecyclerView, in one of two modes chosen
 * by setData: a fee breakdown or the order's general fields. setData and the two coupon setters
 * each store their input, rebuild the whole row list from the current order, type and coupons, and
 * refresh the list. Each row is bound through FundOrderDetailItemHolder, which puts the label on
 * the left and the value on the right.
 */
package com.quaroza.stock.order.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.R.string as BaseStringRes
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.fund.CouponRebate
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.order.R
import com.quaroza.stock.order.R.string as OrderStringRes

class FundOrderDetailAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mode read by generateData; it starts at -1 before setData is called, and any value other
     * than TYPE_FEES, including -1, selects the order branch.
     */
    private var type: Int = -1
    private var order: Order? = null
    /**
     * Rows as (label, value) pairs; the value is a CharSequence so the trade direction row can
     * carry a colour span.
     */
    private val data: MutableList<Pair<String, CharSequence>> = mutableListOf()
    /**
     * A coupon may arrive after the order. Each setter rebuilds the whole row list, so the order
     * in which they are set does not matter.
     */
    var fundCoupon: CouponRebate? = null
        set(value) {
            field = value
            generateData()
            notifyDataSetChanged()
        }

    var yieldCoupon: CouponRebate? = null
        set(value) {
            field = value
            generateData()
            notifyDataSetChanged()
        }

    /**
     * Either argument can change the rows, so both are stored before the rebuild reads them.
     */
    fun setData(order: Order?, type: Int) {
        this.type = type
        this.order = order
        generateData()
        notifyDataSetChanged()
    }

    /**
     * Rebuilds the rows from scratch. While order is null nothing runs, so coupons set before
     * setData produce rows only once an order arrives.
     */
    private fun generateData() {
        order?.let {
            data.clear()
            // Fee mode example: a NaN upfrontFee on a non-TBSG account gives two rows, commissions
            // then total; with both conditions true it gives four rows.
            if (type == TYPE_FEES) {
                // NaN marks an absent upfront fee, so the row is left out rather than showing a
                // number.
                if (!it.upfrontFee.isNaN()) {
                    data.add(Pair(ResourceUtil.getString(BaseStringRes.mobile_comm_common_upfront_fee), it.upfrontFeeText))
                }
                data.add(Pair(ResourceUtil.getString(BaseStringRes.common_commissions), it.commissionText))
                if (KernelService.tradeService.isTBSG) {
                    data.add(Pair(ResourceUtil.getString(OrderStringRes.common_gst), it.gstString))
                }
                data.add(Pair(ResourceUtil.getString(OrderStringRes.common_total_2), it.totalCommissionString))
            } else {
                data.add(Pair(ResourceUtil.getString(BaseStringRes.common_trading_account), KernelService.tradeService.tradeAccountName))
                data.add(Pair(ResourceUtil.getString(BaseStringRes.common_trade_direction), StringUtil.getColorIntTextSpannable(it.fundActionString, it.fundActionColor)))
                if (!it.reqCashAmount.isNaN()) {
                    data.add(Pair(ResourceUtil.getString(BaseStringRes.mobile_comm_common_total_amount_with_upfront_fee), it.reqCashAmountString))
                }
                // Sell orders show a fixed resource string as the order amount instead of the cash
                // total.
                if (it.orientation != OrderOrientation.SELL) {
                    data.add(Pair(ResourceUtil.getString(BaseStringRes.common_order_amount), it.totalCashAmountString))
                } else {
                    data.add(Pair(ResourceUtil.getString(BaseStringRes.common_order_amount), ResourceUtil.getString(BaseStringRes.common_22)))
                }
                data.add(Pair(ResourceUtil.getString(BaseStringRes.common_filled_amt), it.getFilledCashAmountString()))
                data.add(Pair(ResourceUtil.getString(BaseStringRes.common_quantity_1), it.filledQuantityString))
                data.add(Pair(ResourceUtil.getString(BaseStringRes.common_transaction_price), it.fundNavString))
                fundCoupon?.let {coupon ->
                    val couponType = ResourceUtil.getString(OrderStringRes.mobile_comm_common_cash_voucher)
                    // An empty or null amount falls back to the rebate status text, and orEmpty
                    // turns a value that is still null into an empty cell, so the row is added
                    // whenever the coupon is set.
                    var amount = if (TextUtils.isEmpty(coupon.amount)) coupon.rebateStatus else coupon.amount
                    // The same label template is filled with the coupon kind, so the cash voucher
                    // and yield coupon rows differ only by that word.
                    data.add(Pair(ResourceUtil.getString(OrderStringRes.common_txcoupon_rebates, couponType), amount.orEmpty()))
                }
                yieldCoupon?.let {coupon ->
                    val couponType = ResourceUtil.getString(OrderStringRes.mobile_comm_common_yield_coupon)
                    val amount = if (TextUtils.isEmpty(coupon.amount)) coupon.rebateStatus else coupon.amount
                    data.add(Pair(ResourceUtil.getString(OrderStringRes.common_txcoupon_rebates, couponType), amount.orEmpty()))
                }

                data.add(Pair(ResourceUtil.getString(BaseStringRes.mobile_comm_common_currency), it.currency.toString()))
                if (it.isBankCardPayment()) {
                    data.add(Pair(ResourceUtil.getString(BaseStringRes.common_payment_method), ResourceUtil.getString(BaseStringRes.mobile_comm_common_bank_account)))
                }
                // A settlement time of zero or less gets no row.
                if (it.settlementTime > 0) {
                    data.add(Pair(ResourceUtil.getString(BaseStringRes.mobile_comm_common_est_settle_time), it.settlementDateString))
                }
            }
        }
    }

    companion object {
        const val TYPE_ORDER = 1
        const val TYPE_FEES = 0
    }

    /**
     * Every row uses the same view type, so one holder layout serves both modes.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_FEES
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewUtil.newInstance(context, parent, R.layout.list_item_fund_order_detail)
        return FundOrderDetailItemHolder(view)
    }

    /**
     * The cast holds because onCreateViewHolder only creates FundOrderDetailItemHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FundOrderDetailItemHolder).bindData(data[position])
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
