/*
 * Holds a list row's key and value TextViews, looked up once at construction, and fills them from
 * a string pair on each bind.
 */
package base.stock.trade.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ProductInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val key = itemView.findViewById<TextView>(R.id.key)
    private val value = itemView.findViewById<TextView>(R.id.value)

    fun bind(item: Pair<String, String>) {
        key.text = item.first
        value.text = item.second
    }
}
