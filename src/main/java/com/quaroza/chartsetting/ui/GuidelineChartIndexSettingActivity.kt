/*
 * Shows one chart index's parameters as a list with two titled sections, ordinary parameters first
 * and guideline parameters after. It writes edited values back in the index's own parameter order.
 * updateSettingData builds the rows from IndexSettingHelper's names and ranges, and the adapter
 * draws title rows and parameter rows. saveParams drops the titles, restores the original order,
 * stores the joined string on the ChartIndex and syncs it.
 */
package com.quaroza.chartsetting.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.quote.data.ChartIndexParam
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.IndexSettingHelper

class GuidelineChartIndexSettingActivity : BaseChartIndexSettingActivity() {

    /**
     * Two view types make ListView recycle parameter rows apart from title rows, so any
     * convertView reaching the parameter branch carries a ViewHolder tag.
     */
    private class GuidelineAdapter(context: Context) : MyArrayAdapter<ChartIndexParam>(context, 0) {
        override fun getViewTypeCount(): Int {
            return 2
        }

        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return if (item.isTitle) VIEW_TYPE_TITLE else VIEW_TYPE_ITEM
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {

            // Title rows are inflated fresh on each call and ignore convertView.
            if (getItemViewType(position) == VIEW_TYPE_TITLE) {
                val layout_index_setting_title = LayoutInflater.from(context).
                        inflate(R.layout.list_item_index_setting_title, parent, false)
                val text_index_setting_title = layout_index_setting_title.findViewById<TextView>(R.id.text_index_setting_title)
                val item = getItem(position)
                text_index_setting_title.text = item?.name
                return layout_index_setting_title
            }
            var convertView = convertView
            // A new parameter row stores its ViewHolder as the tag, which is read back on every
            // bind below.
            if (convertView == null) {
                convertView = ViewUtil.newInstance(context, R.layout.list_item_params_index_setting_portrait) as ViewGroup
                val id: BaseChartIndexSettingActivity.ViewHolder = BaseChartIndexSettingActivity.ViewHolder(convertView)
                convertView.setTag(id)

            }
            val id: BaseChartIndexSettingActivity.ViewHolder = convertView!!.getTag() as BaseChartIndexSettingActivity.ViewHolder
            val indexParam = getItem(position)
            id.bindData(indexParam)
            return convertView

        }

        companion object {
            const val VIEW_TYPE_TITLE = 0
            const val VIEW_TYPE_ITEM = 1
        }
    }


    override fun createListAdapter() {
        adapter = GuidelineAdapter(context)
    }


    override fun updateSettingData(indexParam: IntArray, checkedStatus: IntArray?) {

        // Each early return leaves the adapter's current rows in place. The indexing below assumes
        // paramRange and indexParam are at least as long as paramsName.
        if (indexParam.isEmpty()) return
        val indexSettingHelper = IndexSettingHelper()
        val paramsName = indexSettingHelper.getParamsName(indexType)
        val paramRange = indexSettingHelper.getParamRange(indexType)
        if (paramRange == null || paramRange.isEmpty() || paramsName == null || paramsName.isEmpty()) {
            return
        }
        adapter.clear()
        adapter.add(ChartIndexParam(indexSettingHelper.getIndexTitle(indexType), isTitle = true))
        // withIndex keeps each parameter's position in paramsName, so its range and value come
        // from the same index after filtering.
        paramsName.withIndex().filter { !indexSettingHelper.isGuidelineParam(it.value) }.
                forEach { (index, s) ->
                    adapter.add(ChartIndexParam(paramsName.get(index), paramRange[index].first, paramRange[index].second,
                            indexParam[index], indexParam[index]))
                }
        adapter.add(ChartIndexParam(ResourceUtil.getString(R.string.common_guideline_settings), isTitle = true))
        paramsName.filter { indexSettingHelper.isGuidelineParam(it) }.forEach {
            val realIndex = paramsName.indexOf(it)
            adapter.add(ChartIndexParam(paramsName.get(realIndex), paramRange[realIndex].first, paramRange[realIndex].second,
                    indexParam[realIndex], indexParam[realIndex]))
        }

    }


    override fun saveParams() {
        val chartIndex = ChartIndex.getChartIndex(indexType)
        // Title rows are skipped and values are joined in the index's parameter order, for example "12,26,9".
        // This string is then saved and synced.
        val indexSettingHelper = IndexSettingHelper()
        val paramsName = indexSettingHelper.getParamsName(indexType)
        val values = (0 until adapter.count).map { adapter.getItem(it) }.filter { !it.isTitle }.map { it.value }
        // order[k] is the paramsName index of the k-th displayed parameter, and sortedBy is
        // stable, so each section keeps its order: for [N1, G1, N2] with G1 a guideline, order is
        // [0, 2, 1].
        val order = paramsName?.indices?.sortedBy { if (indexSettingHelper.isGuidelineParam(paramsName[it])) 1 else 0 }
        // Sorting display positions by order[it] inverts that mapping: displayed values [v0, v2,
        // v1] are taken at positions [0, 2, 1], giving "v0,v1,v2". With no names or a count
        // mismatch, the displayed order is kept.
        val param = (if (order != null && order.size == values.size) order.indices.sortedBy { order[it] }.map { values[it] } else values).joinToString(",")
        chartIndex.param = param
        chartIndex.save()
        ChartPrefs.syncChartIndexData()
    }

}
