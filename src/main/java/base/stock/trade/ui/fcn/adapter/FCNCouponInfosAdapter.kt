package base.stock.trade.ui.fcn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import base.stock.tiger.trade.data.CouponInfo
import base.stock.trade.ui.R

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/** The coupon payments of a structured note (date and amount), in the currency set. */
class FCNCouponInfosAdapter : RecyclerArrayAdapter<CouponInfo, FCNCouponInfoViewHolder>() {

    private var currency: String = ""

    /** The currency sign printed before each amount. */
    fun setCurrency(currency: String?) {
        this.currency = currency ?: ""
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNCouponInfoViewHolder =
        FCNCouponInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_fcn_coupon_info, parent, false))

    override fun onBindViewHolder(holder: FCNCouponInfoViewHolder, position: Int) {
        holder.bindData(get(position), currency)
    }
}
