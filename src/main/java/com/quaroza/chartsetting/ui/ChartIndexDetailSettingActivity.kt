/*
 * Edits the numeric parameters of one chart index as list rows, each holding a value, its allowed
 * range and an on/off flag. updateSettingData builds the rows from raw values plus the names and
 * ranges looked up for indexType. saveParams writes the rows back to the ChartIndex as
 * comma-joined strings, saves it and syncs the chart settings.
 */
package com.quaroza.chartsetting.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup

import base.stock.tools.view.ViewUtil

import com.quaroza.quote.data.ChartIndexParam
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.IndexSettingHelper

class ChartIndexDetailSettingActivity : BaseChartIndexSettingActivity() {

    override fun createListAdapter() {
        adapter = ChartIndexAdapter(context)
    }

    override fun updateSettingData(indexParam: IntArray, checkedStatus: IntArray?) {
        val helper = IndexSettingHelper()
        val p = helper.getParamsName(indexType)
        val rangeList = helper.getParamRange(indexType)
        // Without names or ranges no row can be built, so the existing rows are left in place.
        if (rangeList.isNullOrEmpty() || p.isNullOrEmpty()) return
        adapter.clear()
        indexParam.forEachIndexed { index, v ->
            val r = rangeList[index]
            val paramName = p[index]
            // A missing or too short checkedStatus leaves the row enabled (1); for example, three
            // params with a two-entry status array give the third row checked = 1.
            val checked = if (checkedStatus != null && checkedStatus.size > index) checkedStatus[index] else 1
            val param = ChartIndexParam(name = paramName, min = r.first, max = r.second, value = v, tempValue = v, checked = checked)
            adapter.add(param)
        }
    }

    override fun saveParams() {
        val chartIndex = ChartIndex.getChartIndex(indexType)
        val list = adapter.list
        // Row order is parameter order: values 12, 26, 9 become "12,26,9", and checkStatus is
        // joined the same way so both strings line up by position.
        val param = list.map { param -> param.value }.joinToString(",")
        val checkStatus = list.map { p -> p.checked }.joinToString(",")
        chartIndex.param = param
        chartIndex.checkStatus = checkStatus
        chartIndex.save()
        ChartPrefs.syncChartIndexData() //需要同步跨端设置数据
    }

    private class ChartIndexAdapter(context: Context) : MyArrayAdapter<ChartIndexParam>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var v: View
            val viewHolder: ViewHolder
            // New rows inflate the layout and keep a ViewHolder in the tag; recycled rows read
            // that holder back instead of looking up their views again.
            if (convertView == null) {
                v = ViewUtil.newInstance(context, R.layout.list_item_params_index_setting_portrait) as ViewGroup
                viewHolder = ViewHolder(v)
                v.tag = viewHolder
            } else {
                v = convertView
                viewHolder = convertView.tag as ViewHolder
            }
            val index = getItem(position)
            viewHolder.bindData(index)
            return v
        }
    }
}
