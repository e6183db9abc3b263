/*
 * Base bottom sheet for chart index settings. It inflates one layout at construction and gives
 * subclasses the main-chart and sub-chart tables plus a display-name mapping. From onCreate it
 * calls the subclass's initIndexTable to fill those tables. Selections go back to the chart
 * through the ChartProvider that the host supplies. The settings button dismisses the sheet, opens
 * the portrait index-setting screen and logs a click; it is visible only for non-time periods when
 * the SDK config value equals the string "true".
 */
package com.quaroza.stockdetail.ui.popup

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import base.stock.chart.utils.ChartConditionUtil
import base.stock.data.ChartPeriod
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.garvidex.IndexType
import com.garvidex.interfaces.IChartIndex
import com.quaroza.StockDetailNavigations
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.SDKFeatureConfig
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.RectangleCheckBox
import com.quaroza.stockdetail.R

abstract class ChartIndexSettingPopupMenus(private val context: Context, var dataProvider: ChartProvider) : BaseBottomDialog() {

    /**
     * This is initialized before the init block runs because it is declared first, so
     * setCustomView receives an inflated view and the lazy lookups below search it.
     */
    private val vContainer: View = ViewUtil.newInstance(context, R.layout.popup_chart_add_index)

    private val btnIndexSetting by lazy { vContainer.findViewById<View>(R.id.btn_index_setting) }
    val tableIndexesSubChart by lazy { vContainer.findViewById<TableBorderLayout>(R.id.table_indexes_sub_chart)}
    val tableIndexesMainChart by lazy { vContainer.findViewById<TableBorderLayout>(R.id.table_indexes_main_chart)}

    val inflateContext get () = context

    init {
        setCustomView(vContainer)
        setCancelable(true)
    }

    /**
     * VOL gets the localized label only when LanguageUtil does not report a non-Chinese language,
     * and NONE_MAIN always gets the localized "none" string; every other type shows its enum
     * constant name as is.
     */
    fun mapName (it: IndexType): String = when {
        it == IndexType.VOL && !LanguageUtil.isNonChinese() -> ResourceUtil.getString(R.string.common_vol)
        it == IndexType.NONE_MAIN -> ResourceUtil.getString(R.string.common_none)
        else -> it.name
    }

    abstract fun initIndexTable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIndexTable()

        btnIndexSetting.setOnClickListener {
            dismiss()
            StockDetailNavigations.startIndexSettingPortrait(context)
            ContractTrackUtils.onActionClick("标的详情页", "指标设置点击", dataProvider.getContract())
        }
        btnIndexSetting.visibleOrGone(!ChartConditionUtil.isTimeIndex(dataProvider.getCurrentPeriod()) &&
                SDKFeatureConfig.getConfig().indexSettingEnabled == "true")
    }

    fun show(supportFragmentManager: FragmentManager) {
        show(supportFragmentManager, "ChartIndexSettingPopupMenus")
    }

    interface ChartProvider {

        fun getContract(): IBContract

        fun setIndexTypeSelectedState (indexType: IndexType, textView: RectangleCheckBox)

        /**
         * An index of -1 is the default; the DayK variant calls this without passing a position.
         */
        fun addIndexChart(indexType: IndexType, index: Int = -1)

        fun deleteIndexChart(indexType: IndexType)

        fun setIndexType(chartIndex: IChartIndex)

        fun getMainChartIndex(): IndexType

        fun getCurrentPeriod(): ChartPeriod
    }
}
