/*
 * Adapts a list of AccruedInterest entries for an AdapterView, with a fixed header row at position
 * 0 that shows the currency and amount column titles. getCount and getItem both account for that
 * extra row. getView picks a header or an item holder by position, then styles and binds the row.
 * Callers fill the data list themselves, and as with any BaseAdapter the view refreshes only after
 * notifyDataSetChanged.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import base.stock.tiger.trade.data.virtual.AccruedInterest
import base.stock.tools.ResourceUtil
import base.stock.tools.format
import base.stock.tools.visibleOrGone

internal class InterestAdapter(val context: Context) : BaseAdapter() {

    val data: ArrayList<AccruedInterest> = arrayListOf()


    /**
     * A new holder is built on every getView call and restyles the row in its init block. This way
     * a recycled view that was the header becomes a plain item again, and the reverse.
     */
    private open class ViewHolder(val view: View) {
        val left: TextView = view.findViewById(R.id.text_interest_left)
        val right: TextView = view.findViewById(R.id.text_interest_right)

        // Does nothing by default, so the header row keeps the titles set in Pinned's init.
        open fun bindData(item: AccruedInterest?) {
        }

        class Pinned(view: View) : ViewHolder(view) {
            init {
                left.setTextColor(
                    ResourceUtil.getColorFromTheme(
                        view.context,
                        android.R.attr.textColorTertiary
                    )
                )
                left.textSize = 12f
                left.text = ResourceUtil.getString(R.string.mobile_comm_common_currency)
                right.setTextColor(
                    ResourceUtil.getColorFromTheme(
                        view.context,
                        android.R.attr.textColorTertiary
                    )
                )
                right.textSize = 12f
                right.text = ResourceUtil.getString(R.string.common_amount_of_accrued_interest)
            }
        }

        class Item(view: View) : ViewHolder(view) {
            init {
                left.setTextColor(
                    ResourceUtil.getColorFromTheme(
                        view.context,
                        android.R.attr.textColorPrimary
                    )
                )
                left.textSize = 14f
                right.setTextColor(
                    ResourceUtil.getColorFromTheme(
                        view.context,
                        android.R.attr.textColorPrimary
                    )
                )
                right.textSize = 14f
            }

            /**
             * A null item hides the whole row instead of showing empty text. getItem returns null
             * only outside 1..data.size.
             */
            override fun bindData(item: AccruedInterest?) {
                visibleOrGone(view, item != null)
                left.text = item?.currency
                right.text = item?.interest?.format()
            }
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        if (convertView == null) {
            view =
                LayoutInflater.from(context).inflate(R.layout.list_item_accrued_interest, parent, false)
        } else {
            view = convertView
        }
        val holder: ViewHolder
        // Header and item rows share one layout, so only the holder type decides their styling and
        // text.
        if (position == 0) {
            holder = ViewHolder.Pinned(view)
        } else {
            holder = ViewHolder.Item(view)
        }
        holder.bindData(getItem(position) as? AccruedInterest)
        return view
    }

    // Position 0 is the header row, so data items are shifted by one.
    override fun getItem(position: Int): Any? {
        // Example: with three entries getCount is 4. Position 1 maps to data[0], position 3 maps
        // to data[2], and position 0 or 4 returns null. With empty data, only the header row
        // remains.
        if (1 <= position && position <= data.size) {
            return data[position - 1]
        }
        return null
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The extra 1 is the header row, so the count is never zero.
     */
    override fun getCount(): Int {
        return data.size + 1
    }
}
