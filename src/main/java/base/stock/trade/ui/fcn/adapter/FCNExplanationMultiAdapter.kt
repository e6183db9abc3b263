/*
 * Each item is a whole list of explanation rows, rendered by a nested FullHeightRecyclerView that
 * has its own FCNExplanationAdapter. Every page holder builds that inner list once, with a
 * vertical layout manager and a thin themed divider. bindData then hands the page's rows to the
 * inner adapter.
 */
package base.stock.trade.ui.fcn.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.SimpleViewHolder
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView

class FCNExplanationMultiAdapter :
    RecyclerArrayAdapter<List<FCNExplanationListItem>, FCNExplanationMultiAdapter.FCNExplanationMultipleHolder>() {
    /**
     * -1 means the item view keeps its inflated width; any other value is applied when a holder is
     * created.
     */
    var width = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNExplanationMultipleHolder {
        return FCNExplanationMultipleHolder(ViewUtil.newInstance(parent, R.layout.pager_item_fcn_explanation))
    }

    override fun onBindViewHolder(holder: FCNExplanationMultipleHolder, position: Int) {
        holder.bindData(this[position])
    }

    inner class FCNExplanationMultipleHolder(itemView: View) : SimpleViewHolder(itemView) {
        private val list = itemView.findViewById<FullHeightRecyclerView>(R.id.list)
        /**
         * Created with alignStart false, so the two-line rows inside a page are aligned to the
         * end.
         */
        private val adapter: FCNExplanationAdapter by lazy { FCNExplanationAdapter(false) }

        init {
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(itemView.context)
            // The divider is 0.5dp converted to pixels, and its colour is read from the colorA3
            // theme attribute.
            list.addItemDecoration(
                HorizontalDividerDecoration.Builder(itemView.context)
                    .size(DensityUtil.dp2px(0.5f))
                    .color(ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorA3))
                    .build()
            )
            // This check runs only in init, so width must be set before holders are created; later
            // changes affect only holders created afterwards.
            if (width != -1) {
                itemView.layoutParams.apply {
                    this.width = this@FCNExplanationMultiAdapter.width
                    itemView.layoutParams = this
                }
            }
        }

        fun bindData(item: List<FCNExplanationListItem>) {
            adapter.addAll(item, true)
        }

    }

}
