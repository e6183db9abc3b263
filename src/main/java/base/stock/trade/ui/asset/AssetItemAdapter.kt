/*
 * Shows name/value rows built from AssetItem objects and reports taps to an
 * AssetDetailModel.ItemClickListener along with the adapter's tag. updateItems turns (name, value,
 * color) triples into AssetItems and passes them to setData. onBindViewHolder then fetches each
 * item with get and lets the ViewHolder fill in the text, color, arrow icon and click handler.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.orFalse
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.AssetDetailModel
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * The tag is passed unchanged into every click callback, so one listener can tell which adapter's
 * row was tapped.
 */
class AssetItemAdapter(private val context: Context,
                       private val tag: String,
                       private val listener: AssetDetailModel.ItemClickListener) : RecyclerArrayAdapter<AssetItemAdapter.AssetItem, AssetItemAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val key: TextView = itemView.findViewById(R.id.text_asset_detail_key)
        val value: TextView = itemView.findViewById(
                R.id.text_asset_detail_value)

        fun bindData(data: AssetItem?, tag: String, listener: AssetDetailModel.ItemClickListener) {
            key.text = data?.name
            value.text = data?.value

            // Rows are recycled, so a missing color must reset to the theme's primary text color;
            // otherwise the row would keep the color of an item it showed earlier.
            if (data?.textColor != null) {
                value.setTextColor(data.textColor!!)
            } else {
                value.setTextColor(ResourceUtil.getColorFromTheme(itemView.context, android.R.attr.textColorPrimary))
            }
            // A resource id of 0 removes the end drawable, which also clears an arrow left behind
            // by a recycled row.
            val drawable = when {
                data?.arrowRight.orFalse() -> ResourceUtil.getDrawableResId(value.context, R.attr.arrowRightIcon)
                else -> 0
            }
            value.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)

            // The key is read back from the TextView at tap time, so the listener receives the
            // displayed name; onItemViewClick also gets the clicked view and the bound item, which
            // may be null.
            itemView.setOnClickListener {
                listener.onClickItem(tag, key.text.toString())
                listener.onItemViewClick(it, data)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder =
            ViewHolder(ViewUtil.newInstance(parent, R.layout.layout_asset_detail_content_list_item))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) =
            viewHolder.bindData(get(position), tag, listener)

    fun updateItems(list: List<Triple<String, CharSequence?, Int?>>) {
        setData(list.map { convertTripleToItem(it) })
    }

    /**
     * Items built here keep arrowRight false, so rows created through updateItems never show the
     * arrow.
     */
    private fun convertTripleToItem(triple: Triple<String, CharSequence?, Int?>): AssetItem {
        return AssetItem().run {
            name = triple.first
            value = triple.second
            textColor = triple.third
            this
        }
    }

    class AssetItem {
        var name: String? = null
        var value: CharSequence? = null
        var textColor: Int? = null
        var arrowRight = false

        /**
         * Lets callers write AssetItem(name, value, color) as if it were a constructor; arrowRight
         * stays at its default of false.
         */
        companion object {
            operator fun invoke(name: String?,
                                value: CharSequence?,
                                textColor: Int?): AssetItem =
                    AssetItem().apply {
                        this.name = name
                        this.value = value
                        this.textColor = textColor
                    }
        }


    }

}
