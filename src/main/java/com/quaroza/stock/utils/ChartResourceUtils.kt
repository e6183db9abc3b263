/*
 * Holds process-wide chart styling in a companion object. It keeps a rotating palette of resolved
 * colors, a table of color resource IDs per indicator type, and Paint arrays built lazily from
 * that table. The palette and the table are filled by the companion's init blocks the first time
 * it is touched, with colors resolved through ResourceUtil at that moment. init(context)
 * separately builds the comparison-quote paints and must run before CompareQuotePaint is read,
 * since that field starts as null. getPaintArray turns an indicator type's color IDs into paints
 * once and then serves the cached array.
 */
package com.quaroza.stock.utils

import android.content.Context
import android.graphics.Paint
import base.stock.tools.ResourceUtil
import com.garvidex.IndexType
import com.quaroza.common.ui.R

class ChartResourceUtils {
    companion object {
        @JvmField
        var CompareQuotePaint: Array<Paint>? = null
        /**
         * Holds resolved color ints, not resource IDs, in the order added below. getColor cycles
         * through these 11 entries.
         */
        var colors: MutableList<Int> = mutableListOf()
        /**
         * Cache keyed by indicator type. After a type is cached, later edits to indexColor for it
         * have no effect.
         */
        var indexPaintArray = hashMapOf<IndexType, Array<Paint>>()

        /**
         * The order of these calls defines palette positions: index 0 is chart_color_5, index 1 is
         * chart_color_10, and so on.
         */
        init {
            colors.add( ResourceUtil.getColor(R.color.chart_color_5))
            colors.add(ResourceUtil.getColor(R.color.chart_color_10) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_3) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_2) )
            colors.add(ResourceUtil.getColor(R.color.chart_color_6) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_1) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_7) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_8) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_4) )
            colors.add(ResourceUtil.getColor(R.color.chart_color_9) )
            colors.add( ResourceUtil.getColor(R.color.chart_color_11) )
        }

        /**
         * Stores color resource IDs, which getPaintArray resolves later. The array length sets how
         * many paints a type gets, for example 9 for MA and 1 for MFI.
         */
        var indexColor = hashMapOf<IndexType, Array<Int>>()

        init {
            // MA also serves as the fallback for any type without an entry here, so this entry
            // must stay present.
            indexColor[IndexType.MA] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_2,
                    R.color.chart_color_9,
                    R.color.chart_color_12,
                    R.color.chart_color_5,
                    R.color.line_chart_color_new_purple,
                    R.color.purple_86f,
                    R.color.chart_color_11,
                    R.color.chart_color_7

            )
            indexColor[IndexType.MACD] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_2,
                    R.color.chart_color_9
            )
            indexColor[IndexType.KDJ] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_2,
                    R.color.chart_color_5
            )
            indexColor[IndexType.RSI] = arrayOf(
                    R.color.chart_color_2,
                    R.color.chart_color_4,
                    R.color.chart_color_12
            )
            indexColor[IndexType.VRSI] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_12,
                    R.color.chart_color_13
            )
            indexColor[IndexType.BIAS] = arrayOf(
                    R.color.chart_color_13,
                    R.color.chart_color_4,
                    R.color.chart_color_14
            )

            indexColor[IndexType.MFI] = arrayOf(
                    R.color.chart_color_8
            )
            indexColor[IndexType.DMI] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_7,
                    R.color.chart_color_12,
                    R.color.chart_color_3
            )
            indexColor[IndexType.XS] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_2,
                    R.color.chart_color_4,
                    R.color.chart_color_12
            )
            indexColor[IndexType.ATR] = arrayOf(
                    R.color.chart_color_8,
                    R.color.chart_color_7
            )
            indexColor[IndexType.TRIX] = arrayOf(
                    R.color.chart_color_8,
                    R.color.chart_color_4
            )
            indexColor[IndexType.ROC] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_12
            )
            indexColor[IndexType.CCI] = arrayOf(
                    R.color.chart_color_6
            )
            indexColor[IndexType.ARBR] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_3
            )
            indexColor[IndexType.DMA] = arrayOf(
                    R.color.chart_color_4,
                    R.color.chart_color_13
            )
            indexColor[IndexType.DKX] = arrayOf(
                    R.color.chart_color_4,
                    R.color.chart_color_3
            )
            indexColor[IndexType.WR] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_14
            )
            indexColor[IndexType.OBV] = arrayOf(
                    R.color.chart_color_9
            )
            indexColor[IndexType.UDL] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_5
            )
            indexColor[IndexType.PCNT] = arrayOf(
                    R.color.chart_color_12,
                    R.color.chart_color_4
            )
            indexColor[IndexType.SKDJ] = arrayOf(
                    R.color.chart_color_6,
                    R.color.chart_color_2
            )
            indexColor[IndexType.EMV] = arrayOf(
                    R.color.chart_color_5,
                    R.color.chart_color_3
            )
            indexColor[IndexType.IV] = arrayOf(
                    R.color.blue_2c
            )
            indexColor[IndexType.OPEN_INT] = arrayOf(
                    R.color.purple_84
            )

            indexColor[IndexType.CR] = arrayOf(
                    R.color.line_chart_color_new_purple,
                    R.color.yellow_fbca,
                    R.color.orange_ff68,
                    R.color.blue_47f
            )
            indexColor[IndexType.MTM] = arrayOf(
                    R.color.yellow_fbca,
                    R.color.green_61
            )
            indexColor[IndexType.ADTM] = arrayOf(
                    R.color.orange_ff68,
                    R.color.purple_84
            )

            indexColor[IndexType.WVAD] = arrayOf(
                    R.color.line_chart_color_new_purple
            )
        }

        @JvmStatic
        fun init(context: Context) {
            // The first paint uses the resource found for the theme's textColorPrimary attribute
            // in the given context. The other two use fixed color resources.
            CompareQuotePaint = arrayOf(
                initLinePaintWithColor(ResourceUtil.getColorRes(context, android.R.attr.textColorPrimary)),
                    initLinePaintWithColor(R.color.chart_color_15),
                    initLinePaintWithColor(R.color.chart_color_8)
            )
        }

        /**
         * Same settings as initLinePaintWithColor but leaves the color at its default, for the
         * caller to set.
         */
        private fun initLinePaint(): Paint {
            val p = Paint()
            p.style = Paint.Style.FILL
            // Stroke width and text size always come from the portrait dimensions; nothing here
            // checks orientation.
            p.strokeWidth = ResourceUtil.getDimensionPixelSize(R.dimen.candle_line_width_portrait).toFloat()
            p.textSize = ResourceUtil.getDimensionPixelSize(R.dimen.text_size_char_label_portrait).toFloat()
            p.textAlign = Paint.Align.LEFT
            p.typeface = ResourceUtil.getDefaultFont(ResourceUtil.getContext())
            return p
        }

        private fun initLinePaintWithColor(color: Int): Paint {
            val p = Paint()
            p.style = Paint.Style.FILL
            p.strokeWidth = ResourceUtil.getDimensionPixelSize(R.dimen.candle_line_width_portrait).toFloat()
            p.textSize = ResourceUtil.getDimensionPixelSize(R.dimen.text_size_char_label_portrait).toFloat()
            p.textAlign = Paint.Align.LEFT
            p.typeface = ResourceUtil.getDefaultFont(ResourceUtil.getContext())
            p.color = ResourceUtil.getColor(color)
            return p
        }

        fun getColor(index: Int): Int {
            // Wraps around the palette: with 11 colors, index 13 gives colors[2], which is
            // chart_color_3. The index must be non-negative, since Kotlin's % keeps the sign and a
            // negative remainder is out of range.
            return colors[index % colors.size]
        }

        fun getPaintArray(type: IndexType): Array<Paint> {
            // A cached array is returned as the same instance, so a caller that changes one of its
            // paints affects every later caller for that type.
            indexPaintArray[type]?.let { return it }
            // Types with no entry fall back to MA's nine colors. The !! relies on MA being set in
            // the init block above.
            val colorArray = indexColor[type] ?: indexColor[IndexType.MA]!!
            // A fresh paint is built for each slot, then colored by position, so paint i gets
            // color entry i.
            var array = Array(colorArray.size) { initLinePaint() }
            colorArray.forEachIndexed { index, color ->
                array[index].color = ResourceUtil.getColor(color)
            }
            // Fallback results are stored under the requested type too, so later calls for it skip
            // the lookup.
            indexPaintArray[type] = array
            return array
        }


    }

}
