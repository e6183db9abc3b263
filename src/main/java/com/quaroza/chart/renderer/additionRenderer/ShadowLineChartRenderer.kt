/*
 * Fills the area under each data set's line with a vertical colour gradient, drawn over the
 * wrapped chartRenderer's data. A data-change listener rebuilds one closed fill path per data set
 * in data units, and stores null for excluded sets. onDraw copies each path, converts it to pixels
 * with path2PosXY and fills it. The drawing is clipped to the content width scaled by phaseY. Fill
 * colour is the data set colour at alpha, shaded by lineShader if one was given. Otherwise a
 * gradient runs from that colour at the top to a copy adjusted by endAlpha at the bottom.
 */
package com.quaroza.chart.renderer.additionRenderer

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader

import base.stock.tools.ColorUtil

import com.quaroza.chart.data.DataSet
import com.quaroza.chart.data.Entry
import com.quaroza.chart.interfaces.IEntry
import com.quaroza.chart.interfaces.OnDataChangedListener
import com.quaroza.chart.renderer.ChartRenderer

/**
 * A [ChartRenderer] to filled style real curve chart, add shadow alpha gradient color
 */

class ShadowLineChartRenderer : ChartRenderer<Entry> {

    /**
     * Set as the paint alpha on every fill. It applies even when a shader is in use.
     */
    private var alpha: Int = 32
    /**
     * Passed to ColorUtil.getAlphaColor to make the gradient's bottom colour.
     */
    private var endAlpha: Int = 20
    @set:JvmName("assignLineShader")
    var lineShader: Shader? = null
    fun setLineShader(value: Shader?) {
        this.lineShader = value
    }
    @set:JvmName("assignChartRenderer")
    var chartRenderer: ChartRenderer<Entry>
    fun setChartRenderer(value: ChartRenderer<Entry>) {
        this.chartRenderer = value
    }
    /**
     * Holds one path per data set index. It stays empty until the first change notification, so
     * onDraw draws nothing before that.
     */
    private var linePath = arrayOfNulls<Path>(0)
    /**
     * Scratch copy that receives the pixel transform, leaving the stored data-space path untouched
     * for later frames.
     */
    private var drawablePath = Path()

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val excludedDataSet = HashSet<DataSet<out IEntry>>()

    constructor(chartRenderer: ChartRenderer<Entry>) : super(chartRenderer.data) {
        this.chartRenderer = chartRenderer
        linePaint.style = Paint.Style.FILL
        linePaint.strokeWidth = 3f

        this.chartRenderer.data.addOnDataChangedListener(object : OnDataChangedListener() {
            override fun onChanged() {
                val entries = this@ShadowLineChartRenderer.chartRenderer.data.dataSets
                // The array is reallocated only when the data set count changes. Otherwise each
                // slot is overwritten below.
                if (linePath.size != entries.size) {
                    linePath = Array<Path?>(entries.size, { Path() })
                }
                for (i in 0..entries.size - 1) {
                    val itemDataSet = entries[i]
                    if (excludedDataSet.contains(itemDataSet)) {
                        linePath[i] = null
                    } else {
                        linePath[i] = generateFilledPath(itemDataSet)
                    }
                }
            }
        })
    }

    /**
     * Every secondary constructor delegates to the primary one, so the listener is registered
     * before the shader or alpha is set.
     */
    constructor(lineShader: LinearGradient, chartRenderer: ChartRenderer<Entry>) : this(chartRenderer) {
        this.lineShader = lineShader
    }

    constructor(startAlpha: Int, chartRenderer: ChartRenderer<Entry>) : this(chartRenderer) {
        this.alpha = startAlpha
    }

    constructor(startAlpha: Int, endAlpha: Int, chartRenderer: ChartRenderer<Entry>) : this(chartRenderer) {
        this.alpha = startAlpha
        this.endAlpha = endAlpha
    }

    /**
     * Adds new excluded data set to exclude dataSet from generating fill color.
     */
    fun addExcludedDataSet(set: DataSet<out IEntry>) {
        excludedDataSet.add(set)
        // Exclusions are read only when the listener rebuilds paths, hence the change
        // notification.
        chartRenderer.data.notifyDataChanged()
    }

    /**
     * Adds new excluded data set to exclude dataSet from generating fill color.
     */
    fun addExcludedDataSet(list: List<DataSet<out IEntry>>) {
        excludedDataSet.addAll(list)
        chartRenderer.data.notifyDataChanged()
    }


    /**
     * Builds a polygon through every entry, then drops to minY at the last x, runs back to the
     * first x at minY and closes. For example, entries (0,5) and (1,8) with minY 2 give 0,5 → 1,8
     * → 1,2 → 0,2. The base uses this renderer's customMinY unless it still holds the
     * Float.MAX_VALUE sentinel. Because minY is read here, it only changes when paths are rebuilt.
     */
    private fun generateFilledPath(entries: DataSet<out IEntry>): Path {

        var minY = chartRenderer.minY
        if (customMinY != Float.MAX_VALUE) {
            minY = customMinY
        }
        // An empty data set yields an empty path, which fills nothing.
        if (entries.dataCount == 0) {
            return Path()
        }
        val filled = Path()
        filled.moveTo(entries[0].x, entries[0].y.toFloat())
        for (x in 1..entries.dataCount - 1) {
            val e = entries[x]
            filled.lineTo(e.x, e.y.toFloat())
        }
        filled.lineTo(entries[entries.dataCount - 1].x, minY)
        filled.lineTo(entries[0].x, minY)
        filled.close()
        return filled
    }

    public override fun onDraw(canvas: Canvas) {
        val data = chartRenderer.data
        val chartContent = chartRenderer.chartContent

        canvas.save()
        // The right clip edge is content.right scaled by phaseY. With right 800 and phaseY 0.5,
        // the fill is cut off at x 400.
        canvas.clipRect(chartContent.left, chartContent.top, chartContent.right * chartRenderer.phaseY, chartContent.bottom)

        for (i in 0..linePath.size - 1) {
            val dataSet = data.getDataSet(i)
            // The colour is looked up with the data set index.
            val color = dataSet.getColor(i)
            linePaint.color = color
            linePaint.alpha = alpha
            // Excluded sets have a null path and are skipped.
            val path = linePath[i] ?: continue
            drawablePath.set(path)
            chartRenderer.path2PosXY(drawablePath)
            if (lineShader != null) {
                linePaint.shader = lineShader
            } else {
                // The gradient spans the full content height and is recreated on every draw for
                // each data set.
                linePaint.shader = LinearGradient(0f, chartContent.top, 0f, chartContent.bottom,
                        color, ColorUtil.getAlphaColor(endAlpha, color), Shader.TileMode.CLAMP)
            }
            canvas.drawPath(drawablePath, linePaint)
        }

        // Restores the canvas state saved before clipping.
        canvas.restore()
    }




}
