/*
 * Feeds option ranking rows to a ListView, inflating list_item_stock_c42 only when no recycled
 * view is given and storing one OptionRankView.ViewHolderReal in each row view's tag so its
 * lookups happen once.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.stock.ui.adapter.MyArrayAdapter

class OptionRankAdapter(context: Context): MyArrayAdapter<MarketDataset.StockItem>(context, 0) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        if (view == null) view = ViewUtil.newInstance(parent, R.layout.list_item_stock_c42)
        view!!.setBackgroundColor(Color.TRANSPARENT)
        var holder = view!!.tag as OptionRankView.ViewHolderReal?
        if (holder == null) holder =
            OptionRankView.ViewHolderReal(
                view!!
            )
        // The adapter's whole list is passed so that a row click can hand every row to the detail
        // page.
        holder.bindData(getItem(position), list)
        view!!.tag = holder
        return view!!
    }


}
