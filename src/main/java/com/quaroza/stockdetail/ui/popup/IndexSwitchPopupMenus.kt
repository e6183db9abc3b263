/*
 * Fills a TableButtonSwitchPopupMenu of sub-chart indexes from the host's ChartProvider. The
 * provider is asked for the current period on every call, so the listed items, the checked row and
 * the effect of a choice follow that period at the time of the call. In time-period mode, the menu
 * lists non-main time indexes and checks the one saved in ChartPrefs. Otherwise it lists non-main
 * existing indexes, checks the provider's current index, and treats choosing that same index again
 * as turning it off.
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context
import androidx.fragment.app.FragmentManager
import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.quaroza.kernel.data.IBContract
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stockdetail.R

class IndexSwitchPopupMenus(context: Context, var chartDataProvider: ChartProvider, var contract: IBContract) {

    private val switchPopupMenu: TableButtonSwitchPopupMenu<ChartIndex> = TableButtonSwitchPopupMenu()

    init {
        switchPopupMenu.dataProvider = (object : TableButtonSwitchPopupMenu.DataProvider<ChartIndex> {
            override fun getItems(): List<ChartIndex> {
                if (ChartConditionUtil.isTimeIndex(chartDataProvider.getCurrentPeriod())) {
                    // Time mode filters allChartIndexs, while the other mode filters
                    // existedChartIndexs. Both drop main indexes.
                    return ChartIndex.allChartIndexs.filter { chartIndex -> !chartIndex.isMain && chartIndex.isTimeIndex }
                } else {
                    return ChartIndex.existedChartIndexs.filter { chartIndex -> !chartIndex.isMain }
                }
            }

            override fun getTitle(): String? {
                return null
            }

            override fun getColumnCount(): Int {
                // The menu lays items out in three columns.
                return 3
            }

            override fun mapText(item: ChartIndex): String {
                return mapName(item.indexType)
            }

            override fun initSelected(item: ChartIndex): Boolean {
                val timeIndex = ChartConditionUtil.isTimeIndex(chartDataProvider.getCurrentPeriod())
                if (timeIndex) {
                    // Time mode checks against the saved min/hour sub-chart preference, not
                    // against the provider's current index.
                    return ChartPrefs.getMinHourIndexSubChart() == item.indexType
                } else {
                    return chartDataProvider.getIndexChartIndex() == item.indexType
                }
            }

            override fun onSelected(item: ChartIndex) {
                // Looks up the matching entry in allChartIndexs by both indexType and isMain, so
                // setIndexType receives that list's instance.
                val chartIndex = ChartIndex.allChartIndexs.firstOrNull { it.indexType == item.indexType && it.isMain == item.isMain }!!
                if (ChartConditionUtil.isTimeIndex(chartDataProvider.getCurrentPeriod())) {
                    chartDataProvider.setIndexType(chartIndex)
                } else {
                    // This is a toggle. For example, if VOL is current, tapping VOL sets NONE, and
                    // tapping any other index sets that index. Time mode has no toggle and always
                    // applies the choice.
                    if (chartIndex.indexType == chartDataProvider.getIndexChartIndex()) {
                        chartDataProvider.setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
                    } else {
                        chartDataProvider.setIndexType(chartIndex)
                    }
                }
            }
        })
    }

    private fun mapName(inputType: IndexType): String {
        // Only VOL is localized, and only when LanguageUtil.isNonChinese is false. Every other
        // type shows its enum name.
        return if (inputType == IndexType.VOL && !LanguageUtil.isNonChinese()) {
            ResourceUtil.getString(R.string.common_vol)
        } else {
            inputType.name
        }
    }

    fun show(supportFragmentManager: FragmentManager) {
        switchPopupMenu.show(supportFragmentManager)
    }

    /**
     * Implemented by the host chart, which applies choices and reports the current period and
     * index.
     */
    interface ChartProvider {
        fun setIndexType(chartIndex: IChartIndex)
        fun getCurrentPeriod(): ChartPeriod
        fun getIndexChartIndex(): IndexType
    }
}
