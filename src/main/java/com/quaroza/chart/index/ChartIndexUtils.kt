package com.quaroza.chart.index

import base.stock.tools.ResourceUtil

import com.garvidex.IndexType
import com.garvidex.interfaces.ICandleEntry
import com.garvidex.type.Calculator
import com.quaroza.chart.Chart
import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.renderer.CandleChartRenderer
import com.quaroza.chart.renderer.LineChartRenderer
import com.quaroza.chart.utils.RendererAlign

import mellelia.ResultEntry

import parser.Decoration

object ChartIndexUtils {
    @JvmStatic
    fun bindIndexRenderer(
        chart: Chart, indexType: IndexType,
        toMutableList: List<ICandleEntry>,
        renderer: CandleChartRenderer,
        colors: Array<Int>,
        fromIndex:Int,
        toIndex:Int
    ) {
        val resultEntries = Calculator.getInstance().calculateWithCodeCache(indexType, toMutableList)

        val line = mutableListOf<ResultEntry>()
        val brokenLine = mutableListOf<ResultEntry>()
        val bar = mutableListOf<ResultEntry>()
        val circle = mutableListOf<ResultEntry>()

        resultEntries.forEach { item ->
            if (item.decorations.contains(Decoration.CIRCLEDOT)) {
                circle.add(item)
            } else {
                if (item.decorations.contains(Decoration.COLORSTICK)) {
                    bar.add(item)
                } else {
                    if (item.decorations.contains(Decoration.BROKENLINE)) {
                        brokenLine.add(item)
                    } else {
                        line.add(item)
                    }
                }
            }
        }

        val lineIndex = line.map { item -> item.`$`().mapIndexed { index, fl -> Entry(index, fl) }.toMutableList().subList(fromIndex,toIndex) }
        lineIndex.forEachIndexed { i, lines ->
            val lineChartRenderer = LineChartRenderer(
                DataSet(
                    lines,
                    ResourceUtil.getColor(colors[i])
                )
            )
            lineChartRenderer.customMinY = renderer.minY
            lineChartRenderer.customMaxY = renderer.maxY
            renderer.limitRange = true
            chart.addRenderer(lineChartRenderer)
            val connector = RendererAlign().bind(renderer, lineChartRenderer)
            chart.addConnector(connector)
        }

    }
}
