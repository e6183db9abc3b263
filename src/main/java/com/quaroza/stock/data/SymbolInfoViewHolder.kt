/*
 * Fills one IPO row. The holder looks up its child views once, when it is constructed, and
 * bindInfo writes an entry's name, symbol, price range, minimum quantity, divider state, region
 * icon and closing date into them.
 */
package com.quaroza.stock.data

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.stock.data.Region
import base.stock.tools.gone
import base.stock.tools.isNull
import base.stock.tools.visible
import base.stock.tools.TimeUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.quote.OpenIpo
import com.quaroza.stock.utils.UIUtils

class SymbolInfoViewHolder(private val rootView: View) {

    private val name: TextView = rootView.findViewById(R.id.ipo_contract_name)
    private val code: TextView = rootView.findViewById(R.id.ipo_contract_code)
    private val price: TextView = rootView.findViewById(R.id.ipo_price)
    private val region: ImageView = rootView.findViewById(R.id.ipo_region)
    private val deadline: TextView = rootView.findViewById(R.id.ipo_deadline)
    private val amount: TextView = rootView.findViewById(R.id.ipo_min_amount)
    private val divider: View = rootView.findViewById(R.id.divider)

    /**
     * A null entry returns early, so a reused row keeps whatever it showed last.
     */
    fun bindInfo(info: OpenIpo?, position: Int) {
        if (info == null) {
            return
        }
        name.text = info.companyName
        code.text = info.symbol
        // If either bound is reported null, the cell shows "--". Otherwise, for example, min 10,
        // max 12 and currency USD give "10 - 12 USD".
        price.text = if (info.minPrice.isNull() || info.maxPrice.isNull()) {
            "--"
        } else {
            "${info.minPrice} - ${info.maxPrice} ${info.currency}"
        }
        amount.text = if (info.minQty.isNull()) {
            "--"
        } else {
            info.minQty.toString()
        }
        // Only the first row hides its divider. Visibility is set in both branches because a
        // reused row would otherwise keep the state of its previous position.
        if (position == 0) {
            divider.gone()
        } else {
            divider.visible()
        }
        UIUtils.setRegionIcon(region, Region.fromString(info.market, info.symbol))
        if (info.closingDate != null) {
            // Only the closing date is shown, without a time of day
            deadline.text = TimeUtil.toString(info.closingDate!!, "yyyy-MM-dd")
        } else {
            deadline.text = "--"
        }

    }
}
