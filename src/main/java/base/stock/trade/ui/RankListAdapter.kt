package base.stock.trade.ui

import android.view.ViewGroup

import base.stock.data.Region
import base.stock.tools.view.ViewUtil
import base.stock.trade.data.HotTradeRankItem

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/**
 * One page of the hot-trading ranking; [page] numbers the ranks across pages.
 */
class RankListAdapter @JvmOverloads constructor(
    private val region: Region?,
    private val page: Int,
    isRthPre: Boolean = false
) : RecyclerArrayAdapter<HotTradeRankItem, RankListItemHolder>() {

    /** Whether the list shows the pre-market figures; the US list updates it with each page. */
    var rthPre: Boolean = isRthPre

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RankListItemHolder =
        RankListItemHolder(region, page, ViewUtil.newInstance(parent, R.layout.layout_item_trade_time_active), this)

    override fun onBindViewHolder(holder: RankListItemHolder, position: Int) {
        holder.bind(get(position), position, rthPre)
    }
}
