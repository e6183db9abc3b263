/*
 * Shows each debit card cash balance as a row with a flag image and an amount followed by a
 * currency label. RecyclerArrayAdapter holds the list, and onBindViewHolder passes the item at
 * each position to ViewHolder.bind, which resolves the currency and fills the views.
 */
package base.stock.trade.ui.debitcard

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Currency
import base.stock.tiger.trade.data.debitcard.DebitCardCashBalance
import base.stock.tools.format
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class CashBalanceAdapter : RecyclerArrayAdapter<DebitCardCashBalance.Balance, CashBalanceAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_tgr_debit_card_cashbalance))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(get(position))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vLayoutItem: LinearLayout = itemView.findViewById(R.id.layout_item)
        val vImg: ImageView = itemView.findViewById(R.id.img)
        val vText: TextView = itemView.findViewById(R.id.text)

        fun bind(data: DebitCardCashBalance.Balance?) {
            // A null item leaves the recycled row showing whatever it was last bound with.
            data ?: return
            val currency = Currency.getCurrencyByName(data.currency, Currency.NULL)
            vImg.setImageResource(UIUtils.getNationalFlag(currency.region))
            // Unknown currency names resolve to Currency.NULL, and then the raw name from the data
            // is shown instead of the currency string, e.g. an amount with an unlisted code keeps
            // that code as its label.
            vText.text = "${data.amount.format()} ${if (currency != Currency.NULL) currency.currencyString else data.currency}"
        }
    }
}
