/*
 * Shows a ranked list from PnlAnalysisData with a two-option toggle: position 1 feeds lossRank
 * items to the PnlTopAdapter, and any other position feeds profitRank items. setData stores the
 * data and segment and builds a fresh adapter. updateTop5 fills that adapter, and every toggle
 * change re-runs updateTop5 on the stored data. Calling updateTop5 before setData has no effect
 * because the adapter is still null. The empty view follows the adapter's data watcher, and the
 * share button passes win_top or loss_top to the listener.
 */
package com.quaroza.stock.pnl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.stock.pnl.PnlAccountAnalysisRealtimeFragment
import com.quaroza.stock.pnl.PnlTopAdapter
import com.quaroza.stock.pnl.R
import com.quaroza.stock.ui.widget.SingleChoiceView

class PnlAnalysisTop5View constructor(context: Context, attributeSet: AttributeSet? = null) : FrameLayout(context, attributeSet) {
    private val layoutTop5: View by lazyFind(R.id.layout_top_5)
    private val vTop5Title: TextView by lazyFind(R.id.top_5_title)
    private val vTop5Choice: SingleChoiceView by lazyFind(R.id.top_5_choice)
    private val vTop5List: ListView by lazyFind(R.id.top_5_list)
    private val vTop5Empty: View by lazyFind(R.id.top_5_empty)
    private val vTop5Share: View by lazyFind(R.id.top_5_share)
    private val vTop5ViewAll:View by lazyFind(R.id.top_5_view_all)
    private var top5Adapter: PnlTopAdapter? = null
    /**
     * Starts as an empty PnlAnalysisData, so a toggle change before setData still has an object to
     * read.
     */
    private var pnlAnalysisData = PnlAnalysisData()
    private var segType = SegType.SEC
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pnl_account_analysis_top_5, this, true)
        vTop5Choice.setItemPadding(DensityUtil.dp2px(20f))
        vTop5Choice.setData(listOf(ResourceUtil.getString(R.string.common_profit_top) + "5", ResourceUtil.getString(R.string.common_loss_top) + "5"))
        vTop5Choice.initReselect(0)
        vTop5Choice.onChoiceChangedListener = object : SingleChoiceView.OnChoiceChangedListener {
            // Both parameters are ignored, because updateTop5 reads the current selection itself.
            override fun onChoiceChanged(newPosition: Int, byUser: Boolean) {
                updateTop5( pnlAnalysisData)
            }
        }
        vTop5ViewAll.setOnClickListener { BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.VIEW_PNL_LIST))}
        vTop5Share.setOnClickListener {
            // Position 1 is the loss option, the same test that updateTop5 uses.
            val shareType = if(vTop5Choice.isSelectPos(1)) "loss_top" else "win_top"
            componentListener?.onShare(shareType)
        }
    }
   private var componentListener : PnlAccountAnalysisRealtimeFragment.PnlComponentListener? = null
    fun setComponentListener(listener:PnlAccountAnalysisRealtimeFragment.PnlComponentListener){
        componentListener = listener
    }
    fun setData(segType: SegType, pnlAnalysisData: PnlAnalysisData, useConsolidated:Boolean){
        this.segType = segType
        this.pnlAnalysisData = pnlAnalysisData
        if(segType == SegType.SEC&&useConsolidated){
            vTop5Title.setText(R.string.mobile_comm_common_securities_ranking)
        }
        // Each setData call replaces the list's adapter with a new one, so the list drops the old
        // adapter's rows until updateTop5 runs again.
        top5Adapter = PnlTopAdapter(segType)
        vTop5List.adapter = top5Adapter
        top5Adapter?.setDataWatcher {
            // The watcher receives an item count, and a count of zero shows the empty view.
            vTop5Empty.visibleOrGone(it == 0)
        }
    }
    /**
     * Data passed here is not stored. Later toggle changes re-run this method with the copy kept
     * by setData, so the list goes back to that copy.
     */
    fun updateTop5(pnlAnalysisData: PnlAnalysisData){
       val  showLoss = vTop5Choice.isSelectPos(1)
        if (showLoss) {
            top5Adapter?.setDatas(pnlAnalysisData.lossRank?.items)
        } else {
            top5Adapter?.setDatas(pnlAnalysisData.profitRank?.items)
        }
    }


}
