package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.gone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.quote.GlobalItem
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.market.R
import com.quaroza.stock.ui.divider.GridMarginDecoration

/**
 * The global market page's sections (row type 17): one row per non-empty section of
 * MarketDataset.globalData (indices, exchange rates, bond yields, commodities), each a title and a
 * three-column grid of quote cards (GlobalItemViewHolder; a tap opens the item, with the section's
 * items to swipe through).
 */
class ViewHolderGlobal(view: View) {

    private val recyclerView: RecyclerView = view.findViewById(R.id.recyclerView)
    private val categoryName: TextView = view.findViewById(R.id.text_category_name)
    private val more: View? = view.findViewById(R.id.layout_more)

    init {
        // Once per holder: a decoration added on every bind would stack up on recycled rows.
        recyclerView.addItemDecoration(GridMarginDecoration(3, R.dimen.dp_10, R.dimen.zero_dp))
        recyclerView.isNestedScrollingEnabled = false
    }

    fun bindData(context: Context, item: GlobalSectionItem) {
        categoryName.text = item.title
        more?.gone()
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = GlobalItemAdapter(item.items)
    }

    /** One section of the global page as a row of the market list. */
    class GlobalSectionItem(region: Region?, val title: String, val items: List<GlobalItem>) :
        MarketDataset.MarketBaseItem(region, TYPE_GLOBAL)

    private class GlobalItemAdapter(private val items: List<GlobalItem>) : RecyclerView.Adapter<GlobalItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GlobalItemViewHolder =
            GlobalItemViewHolder(ViewUtil.newInstance(parent, R.layout.layout_digiccy_item), items)

        override fun onBindViewHolder(holder: GlobalItemViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        const val TYPE_GLOBAL = 17

        /**
         * Adds a row per non-empty section of the dataset's global data, in page order. Nothing
         * is added without global data. clearOrigin is not read here (the adapter clears).
         */
        @JvmStatic
        fun pickDataAddItem(adapter: MarketListAdapter, dataset: MarketDataset?, clearOrigin: Boolean) {
            val global = dataset?.globalData ?: return
            val context = adapter.context
            listOf(
                context.getString(R.string.common_index) to global.indices,
                context.getString(R.string.common_forex) to global.forex,
                context.getString(R.string.mobile_comm_common_bonds) to global.bond,
                context.getString(R.string.common_futures) to global.commodity,
            ).forEach { (title, items) ->
                if (!items.isNullOrEmpty()) {
                    adapter.add(GlobalSectionItem(adapter.region, title, items))
                }
            }
        }

        @JvmStatic
        fun getView(parent: ViewGroup, convertView: View?, context: Context, item: MarketDataset.MarketBaseItem): View {
            val view = convertView?.takeIf { it.tag is ViewHolderGlobal }
                ?: LayoutInflater.from(context).inflate(R.layout.list_item_market_digiccy_category, parent, false).also {
                    it.tag = ViewHolderGlobal(it)
                }
            if (item is GlobalSectionItem) {
                (view.tag as ViewHolderGlobal).bindData(context, item)
            }
            return view
        }
    }
}
