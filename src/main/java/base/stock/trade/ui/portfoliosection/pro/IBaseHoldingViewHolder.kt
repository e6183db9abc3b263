package base.stock.trade.ui.portfoliosection.pro

import android.widget.TextView

import base.stock.data.Region
import base.stock.trade.ui.portfoliosection.pro.data.PinnedData

import com.quaroza.stock.ui.widget.UpDownTextView

/**
 * Layout rules shared by the holding rows: column widths, which optional columns a region shows,
 * and which view shows which configured data field.
 */
interface IBaseHoldingViewHolder {
    fun getHoldingItemWidth(): Int

    fun getHoldingMktWidth(): Int

    fun getHoldingPnlWidth(): Int

    fun isShowOptionData(region: Region): Boolean

    fun isShowMarginRatio(region: Region): Boolean

    /** Maps each configured data field to one of [holdingValues] and hides the unused views. */
    fun refreshPosition(valueMap: HashMap<String, TextView>, holdingValues: ArrayList<TextView>, secGroupType: String?, pinnedData: PinnedData)

    fun refreshPositionUpDown(valueMap: HashMap<String, UpDownTextView>, holdingValues: ArrayList<UpDownTextView>, secGroupType: String?, pinnedData: PinnedData)
}
