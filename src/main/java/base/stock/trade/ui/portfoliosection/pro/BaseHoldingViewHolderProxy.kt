/*
 * Supplies column widths, visibility checks and the mapping of configured data fields onto a row's
 * value views. Both refresh methods walk the field list for the segment type (SEC when null) and
 * group type, and assign views by position. They insert a yesterday P&L slot after today's when
 * the pinned data asks for it, then hide the unused views.
 */
package base.stock.trade.ui.portfoliosection.pro

import android.view.Gravity
import android.widget.TextView
import base.stock.data.Region
import base.stock.data.SegType
import base.stock.tiger.trade.model.PositionSettingsModel
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.visibleOrGone
import base.stock.trade.ui.portfoliosection.pro.data.PinnedData
import com.quaroza.stock.ui.widget.UpDownTextView

class BaseHoldingViewHolderProxy(val segType: SegType? = null): IBaseHoldingViewHolder {
    /**
     * Screen width minus 125dp is split into three equal columns; e.g. a 1080px screen at 3x
     * density gives (1080 - 375) / 3 = 235px.
     */
    override fun getHoldingItemWidth(): Int =
        (DensityUtil.getScreenWidth() - DensityUtil.dp2px(125F)) / 3

    override fun getHoldingMktWidth(): Int =
        getHoldingItemWidth() + DensityUtil.dp2px(16F)

    override fun getHoldingPnlWidth(): Int =
        getHoldingItemWidth() + DensityUtil.dp2px(12F)

    override fun isShowOptionData(region: Region): Boolean = region.isUs || region.isHk

    override fun isShowMarginRatio(region: Region): Boolean {
        // Margin ratio shows for any account whose assets are not marked as cash; a null segment
        // type falls back to SEC.
        val assets = ElmeRioDataModel.getAssets(segType ?: SegType.SEC)
        return !assets.isCashAccount
    }

    override fun refreshPosition(valueMap: HashMap<String, TextView>,
                                 holdingValues: ArrayList<TextView>,
                                 secGroupType: String?,
                                 pinnedData: PinnedData) {
        valueMap.clear()
        var i = 0
        PositionSettingsModel.getDataField(segType ?: SegType.SEC, secGroupType).forEach {
            // A field beyond the last view gets no map entry but still advances i.
            holdingValues.getOrNull(i)?.let { tv ->
                valueMap[it] = tv
            }
            i++
            // yesterday's P&L takes the slot right after today's
            if(pinnedData.showYesterdayPnl && "TodayProfitAndLoss" == it) {
                holdingValues.getOrNull(i)?.apply {
                    valueMap["YesterdayProfitAndLoss"] = this
                }
                i++
            }
        }
        // Views before slot i stay visible; e.g. three fields, with yesterday P&L inserted after
        // the second, leave views 0 to 3 visible and hide the rest.
        holdingValues.forEachIndexed { index, textView ->
            textView.visibleOrGone(index < i)
        }
    }

    override fun refreshPositionUpDown(valueMap: HashMap<String, UpDownTextView>,
                                       holdingValues: ArrayList<UpDownTextView>,
                                       secGroupType: String?,
                                       pinnedData: PinnedData) {
        valueMap.clear()
        var i = 0
        PositionSettingsModel.getDataField(segType ?: SegType.SEC, secGroupType).forEach {
            holdingValues.getOrNull(i)?.let { tv ->
                valueMap[it] = tv
                // Unlike refreshPosition, each assigned view, including the yesterday P&L one, is
                // also right-aligned and vertically centered.
                tv.setTextGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            }
            i++
            // yesterday's P&L takes the slot right after today's
            if(pinnedData.showYesterdayPnl && "TodayProfitAndLoss" == it) {
                holdingValues.getOrNull(i)?.apply {
                    valueMap["YesterdayProfitAndLoss"] = this
                    this.setTextGravity(Gravity.END or Gravity.CENTER_VERTICAL)
                }
                i++
            }
        }
        holdingValues.forEachIndexed { index, textView ->
            textView.visibleOrGone(index < i)
        }
    }
}
