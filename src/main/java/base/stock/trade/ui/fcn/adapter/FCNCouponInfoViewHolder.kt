/*
 * Fills one coupon row with a payment date and an amount prefixed by the given currency string,
 * using "--" for missing data.
 */
package base.stock.trade.ui.fcn.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tiger.trade.data.CouponInfo
import base.stock.tools.NumberUtil
import base.stock.tools.TimeUtil
import base.stock.trade.ui.R

class FCNCouponInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val dateView: TextView = view.findViewById(R.id.date)
    private val couponView: TextView = view.findViewById(R.id.coupon)

    fun bindData(item: CouponInfo?, currency: String) {
        // A null item clears both fields so that a recycled row shows no stale values.
        if (item == null) {
            dateView.text = "--"
            couponView.text = "--"
            return
        }
        dateView.text = TimeUtil.toString(item.couponPaymentDate, "MM/dd")
        if (item.dividendAmountCount == null) {
            couponView.text = "--"
            return
        } else {
            // The currency is joined to the formatted number with no separator, so "USD" and an
            // amount of 3 give "USD" directly followed by the formatted 3.
            couponView.text = "$currency${NumberUtil.formatNumber(item.dividendAmountCount, 2)}"
        }

    }
}
