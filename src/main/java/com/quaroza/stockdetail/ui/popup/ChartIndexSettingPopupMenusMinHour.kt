/*
 * Fills the minute/hour index settings popup with one toggle cell for each chart index. Each index
 * goes into the main-chart table or the sub-chart table according to its isMain flag. Each table's
 * toggles are attached to that table's own single-check group. Initial checked states come from
 * the stored minute/hour main and sub indexes in ChartPrefs, and a newly checked toggle is passed
 * to dataProvider.
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context
import android.view.View
import base.stock.tools.view.ViewUtil
import com.garvidex.IndexType
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.ui.widget.RectangleCheckBox
import com.quaroza.stock.ui.widget.SingleCheckViewHolderGroup
import com.quaroza.stockdetail.R

class ChartIndexSettingPopupMenusMinHour(context: Context, dataProvider: ChartIndexSettingPopupMenus.ChartProvider) :
        ChartIndexSettingPopupMenus(context, dataProvider) {

    /**
     * Sub-chart toggle buttons, collected in the order their cells are added to the sub-chart
     * table.
     */
    private val btnSingleSelect = ArrayList<View>()
    /**
     * Main-chart toggles and sub-chart toggles use separate groups, so checking a toggle in one
     * table is grouped apart from the other table.
     */
    private val checkGroupMain = SingleCheckViewHolderGroup()
    private val checkGroupSub = SingleCheckViewHolderGroup()

    override fun initIndexTable() {
        val chartIndexs = ChartIndex.getExistedSubChartIndexsMinHour().toMutableList()
        // Both inserts go to position 0, so the final order is EMPTY_CHART_MAIN_INDEX, then VWAP,
        // then the existing minute/hour indexes.
        chartIndexs.add(0, ChartIndex.getChartIndex(IndexType.VWAP))
        chartIndexs.add(0, ChartIndex.EMPTY_CHART_MAIN_INDEX)

        chartIndexs.forEach { chartIndex ->
            val chartCell = ViewUtil.newInstance(inflateContext, R.layout.table_cell_text_view_switch_button)
            val btn: RectangleCheckBox = chartCell.findViewById(R.id.table_cell_text)
            val type = chartIndex.indexType

            if (chartIndex.isMain) {
                btn.showSingleCheck {
                    isChecked = ChartPrefs.getMinHourIndexMainChart() == chartIndex.indexType
                    setTitle(mapName(type))
                    attach(checkGroupMain)
                    // Only a change to checked calls setIndexType; unchecking forwards nothing.
                    setOnCheckedChangeListener { isChecked ->
                        if (isChecked) dataProvider.setIndexType(chartIndex)
                    }
                }

                tableIndexesMainChart.addView(chartCell)
            } else {
                btn.showSingleCheck {
                    isChecked = ChartPrefs.getMinHourIndexSubChart() == chartIndex.indexType
                    setTitle(mapName(type))
                    attach(checkGroupSub)
                    setOnCheckedChangeListener { isChecked ->
                        if (isChecked) dataProvider.setIndexType(chartIndex)
                    }
                }

                tableIndexesSubChart.addView(chartCell)
                btnSingleSelect.add(btn)
            }
        }
    }
}
