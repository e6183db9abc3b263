package com.quaroza.quotechart.component

import android.view.View
import android.widget.ImageView

/**
 * A chart that lets the views around it put small buttons on it (e.g. the trade data arrows).
 */
interface TimeCandleChartProvider {
    fun addBottomBtnOnChart(btnDrawable: Int, onClickListener: View.OnClickListener?): ImageView

    fun addTopBtnOnChart(btnDrawable: Int, onClickListener: View.OnClickListener?): ImageView
}
