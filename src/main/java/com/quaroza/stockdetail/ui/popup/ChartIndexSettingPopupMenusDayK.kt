/*
 * Fills the day-K variant of the index sheet. Main-chart indexes go into a single-choice table and
 * sub-chart indexes into a multi-choice table, both built from the existing chart indexes with an
 * empty main entry placed first. Main choices share one check group and pass the chosen index to
 * setIndexType. A sub-chart toggle either switches VOL on or off, deletes the index, or adds or
 * substitutes it depending on ChartPrefs.isShowMinorChart.
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context

import base.stock.tools.view.ViewUtil

import com.garvidex.IndexType
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.ui.widget.MultiCheckRectangleType
import com.quaroza.stock.ui.widget.RectangleCheckBox
import com.quaroza.stock.ui.widget.SingleCheckViewHolderGroup
import com.quaroza.stockdetail.R

class ChartIndexSettingPopupMenusDayK(context: Context, dataProvider: ChartIndexSettingPopupMenus.ChartProvider) : ChartIndexSettingPopupMenus(context, dataProvider) {

    var checkGroupMain = SingleCheckViewHolderGroup()

    override fun initIndexTable() {
        // The stored main index name is turned into an IndexType and compared with each main entry
        // below to decide which cell starts checked.
        val mainChartIndex = IndexType.valueOf(ChartPrefs.getMainChartIndex())
        val set = ChartIndex.existedChartIndexs.toMutableList().apply {
            // Inserting at position 0 puts the empty main entry ahead of the other main cells in
            // the main table.
            add(0, ChartIndex.EMPTY_CHART_MAIN_INDEX)
        }

        set.forEach { index ->
            if(index.isMain) {
                val container = ViewUtil.newInstance(inflateContext, R.layout.table_cell_text_view_switch_button)
                val textView = container.findViewById<RectangleCheckBox>(R.id.table_cell_text)
                val indexType = index.indexType
                textView.showSingleCheck {
                    setChecked(mainChartIndex== index.indexType)
                    setTitle(mapName(indexType))
                    // All main cells join the one group, so checking one can clear the others;
                    // only a change to checked updates the provider.
                    attach(checkGroupMain)
                    setOnCheckedChangeListener { checked ->
                        if(checked) { dataProvider.setIndexType(index) }
                    }
                }
                tableIndexesMainChart.addView(container)
            } else {
                val container = ViewUtil.newInstance(inflateContext, R.layout.table_cell_text_view_switch_button)
                val textView = container.findViewById<RectangleCheckBox>(R.id.table_cell_text)

                val indexType = index.indexType
                textView.showMultiCheck {
                    setTitle(mapName(indexType))
                    setMaxLineHeight(1)
                    // The provider decides this cell's starting checked state.
                    dataProvider.setIndexTypeSelectedState(indexType, textView)
                    val checkType = MultiCheckRectangleType.InnerCheck
                    setCheckType(checkType)
                    setOnCheckedChangeListener { checked ->
                        when {
                            // VOL is switched by setting the index type to VOL or NONE rather than
                            // by adding or deleting a chart, and only this toggle is tracked.
                            indexType == IndexType.VOL -> {
                                ContractTrackUtils.onActionClick("标的详情页", "指标管理-副图管理-Volume", dataProvider.getContract())
                                if(!checked) {
                                    dataProvider.setIndexType(ChartIndex.getChartIndex(IndexType.NONE))
                                } else {
                                    dataProvider.setIndexType(ChartIndex.getChartIndex(IndexType.VOL))
                                }
                            }
                            !checked -> dataProvider.deleteIndexChart(indexType)
                            // When minor charts are shown the index is added as another sub-chart;
                            // otherwise it replaces the current index through setIndexType.
                            ChartPrefs.isShowMinorChart() -> {
                                dataProvider.addIndexChart(indexType)
                            }
                            else -> dataProvider.setIndexType(ChartIndex.getChartIndex(indexType))
                        }
                    }
                }
                tableIndexesSubChart.addView(container)
            }
        }
    }
}
