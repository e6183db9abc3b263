/*
 * Binds the held structured notes to list rows, passing each row one shared flag for whether
 * amounts are shown; changeShowTotalAsset flips that flag and redraws every row.
 */
package base.stock.trade.ui.fcn.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.FCNLifeCycleListData
import base.stock.trade.ui.R

import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/** The structured notes held (life cycle list); amounts masked while the assets are hidden. */
class FCNLifeCycleAdapter : RecyclerArrayAdapter<FCNLifeCycleListData, FCNLifeCyclerViewHolder>() {

    /**
     * Read once from TradePrefs when the adapter is built; afterwards it changes only through
     * changeShowTotalAsset.
     */
    private var showTotalAsset: Boolean = TradePrefs.getFCNShowTotalAsset()

    fun changeShowTotalAsset(show: Boolean) {
        // An unchanged value returns early, so rows are not rebound for nothing.
        if (showTotalAsset == show) return
        showTotalAsset = show
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNLifeCyclerViewHolder =
        FCNLifeCyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_fcn_life_cycle, parent, false))

    override fun onBindViewHolder(holder: FCNLifeCyclerViewHolder, position: Int) {
        holder.bindData(get(position), showTotalAsset)
    }
}
