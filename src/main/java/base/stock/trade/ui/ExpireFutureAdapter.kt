/*
 * Feeds an AdapterView with the futures holdings about to expire, from the adapter's own list;
 * setData replaces that list and notifies, and getView binds one row.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import base.stock.tiger.trade.data.ExpireFuture

/**
 * Rows of the futures-expiry notice: each holding about to expire with its last trading day.
 */
class ExpireFutureAdapter(private val context: Context) : BaseAdapter() {

    private val data = ArrayList<ExpireFuture>()

    fun setData(list: List<ExpireFuture>?) {
        data.clear()
        // A null list leaves the rows empty.
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): ExpireFuture = data[position]

    /**
     * Ids are positions, so they do not follow an item across setData.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Recycled rows are reused; otherwise the row is inflated against the parent without
        // attaching it.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.list_item_expire_future, parent, false)
        val item = getItem(position)
        // The name falls back to the symbol, and a missing date shows "--".
        view.findViewById<TextView>(R.id.text_name).text = item.nameCN ?: item.symbol
        view.findViewById<TextView>(R.id.text_symbol).text = item.symbol
        view.findViewById<TextView>(R.id.text_date).text = item.lastTradingDate ?: "--"
        return view
    }
}
