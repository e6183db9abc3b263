/*
 * Builds a dialog with a color page and a style page for choosing a drawn line's color, dash style
 * and width, and the tab bar switches between the two pages. The constructor inflates a swatch for
 * each hex entry and a sample for each entry of lineStyleAssist, then wires the five width
 * options. Each click marks its view selected, clears the previous one and stores the value in
 * lineColor, lineStyle or lineWidth. Every such click ends in onColorStyleSelected, which recolors
 * the width samples, updates the shared LineStyleSimple.lineColor and reports all three values to
 * onColorStyleSelectedListener. setLineAttr preselects items by clicking them, so the listener
 * must be assigned before it runs or before any user click.
 */
package com.quaroza.quotechart.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Px
import androidx.cardview.widget.CardView
import base.stock.chart.drawline.LineStyleSimple
import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.quotechart.R
import com.quaroza.stock.ui.table.TableBorderLayout
import com.quaroza.stock.ui.widget.TabBar

class ChartDrawLineStylePopupMenu(context: Context) : Dialog(context) {
    companion object {
        /**
         * These values match the positions the tab listener below distinguishes: position 0 shows
         * the color page and any other position shows the style page.
         */
        const val COLOR = 0
        const val STYLE = 1
    }

    /**
     * The current selection as reported to the listener: an ARGB color, a style code from
     * lineStyleAssist and a width in pixels. All three stay 0 until a click or setLineAttr sets
     * them.
     */
    private var lineColor = 0
    private var lineStyle = 0
    private var lineWidth = 0

    private val vContainer: ViewGroup = ViewUtil.newInstance(context, R.layout.popup_draw_line_style) as ViewGroup
    /**
     * The five width options in order, so the view at index i stands for a width of dp2px(i + 1)
     * pixels.
     */
    private val lineStyleWidthViews: ArrayList<ViewGroup> = ArrayList()

    val tabBar: TabBar

    private val mainColorTable: TableBorderLayout
    private val assistColorTable: TableBorderLayout
    private val assistStyleTable: TableBorderLayout

    /**
     * Both color tables share one color marker, so picking a swatch in the assist table deselects
     * a swatch in the main table, and the other way round.
     */
    var lastSelectColor: View? = null
    var lastSelectStyle: View? = null
    var lastSelectWidth: View? = null

    // Each entry is one table row of colors separated by two spaces
    private val mainColorList = listOf(
            "#EBECF1  #9598A1  #787B86  #5D616B  #434651  #2A2E3A  #131722  #10131C  #0D1017  #000000",
            "#F54336  #FF9901  #FFEB3C  #4CAF50  #009688  #02BCD5  #2196F3  #683AB7  #9D27B0  #E91E63")

    private val assistColorList = listOf(
            "#FF9C95  #FFCC81  #FFF69D  #A5D6A7  #80CCC4  #80DEEA  #65B5F7  #B39DDB  #CF93D9  #F58FB1",
            "#EF5450  #F67C01  #FFEE58  #66BB6B  #27A69A  #26C6DB  #43A5F5  #7E57C3  #AC47BC  #ED407A",
            "#B81C1C  #E65200  #F67F17  #1B5E21  #004E40  #006065  #0D47A2  #311B92  #4A138C  #880E4F",
            "#710202  #6B2701  #773903  #014F08  #003D32  #004245  #002C70  #160175  #310269  #56022F")

    /**
     * Style codes handed to LineStyleSimple.setLineStyle. The list order is also the order of the
     * style table's children, and setLineAttr relies on that to map a child back to its code by
     * index.
     */
    private val lineStyleAssist = listOf(1, 2, 8, 4, 6, 10, 14, 12)

    init {
        tabBar = vContainer.findViewById(R.id.tab_bar)
        tabBar.setMyLayoutMode(3)

        // Tab 0 shows the color page, any other tab the style page
        tabBar.setTabSelectedListener { _, position ->
            if (position == 0) {
                vContainer.findViewById<View>(R.id.layout_line_color).visible()
                vContainer.findViewById<View>(R.id.layout_line_style).gone()
            } else {
                vContainer.findViewById<View>(R.id.layout_line_color).gone()
                vContainer.findViewById<View>(R.id.layout_line_style).visible()
            }
        }
        mainColorTable = vContainer.findViewById(R.id.table_line_color_main)
        assistColorTable = vContainer.findViewById(R.id.table_line_color_assist)
        assistStyleTable = vContainer.findViewById(R.id.table_line_style_assist)

        lineStyleWidthViews.add(vContainer.findViewById(R.id.line_style_width_1))
        lineStyleWidthViews.add(vContainer.findViewById(R.id.line_style_width_2))
        lineStyleWidthViews.add(vContainer.findViewById(R.id.line_style_width_3))
        lineStyleWidthViews.add(vContainer.findViewById(R.id.line_style_width_4))
        lineStyleWidthViews.add(vContainer.findViewById(R.id.line_style_width_5))

        mainColorTable.setDrawBorder(false)
        assistColorTable.setDrawBorder(false)

        setContentView(vContainer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setCancelable(true)


        // Each hex entry becomes one inflated swatch. Color.parseColor on a six-digit hex gives a
        // fully opaque ARGB value, so only opaque colors can later match in setLineAttr.
        mainColorList.forEach { str ->
            str.split("  ").forEach { item ->
                val tableItemLineColor: View = ViewUtil.newInstance(context, R.layout.table_item_line_color)
                val colorLegend: CardView = tableItemLineColor.findViewById(R.id.color_legend)
                colorLegend.setCardBackgroundColor(Color.parseColor(item))
                tableItemLineColor.findViewById<View>(R.id.legend_parent).setOnClickListener {
                    lastSelectColor?.isSelected = false
                    it.isSelected = true
                    lastSelectColor = it
                    // The color is read back from the clicked swatch's card, which holds the value
                    // set on it when the swatch was built.
                    lineColor = lastSelectColor!!.findViewById<CardView>(R.id.color_legend).cardBackgroundColor.defaultColor
                    onColorStyleSelected()
                }
                mainColorTable.addView(tableItemLineColor)
            }
        }
        assistColorList.forEach { str ->
            str.split("  ").forEach { item ->
                val tableItemLineColor: View = ViewUtil.newInstance(context, R.layout.table_item_line_color)
                val colorLegend: CardView = tableItemLineColor.findViewById(R.id.color_legend)
                colorLegend.setCardBackgroundColor(Color.parseColor(item))
                tableItemLineColor.findViewById<View>(R.id.legend_parent).setOnClickListener {
                    lastSelectColor?.isSelected = false
                    it.isSelected = true
                    lastSelectColor = it
                    lineColor = lastSelectColor!!.findViewById<CardView>(R.id.color_legend).cardBackgroundColor.defaultColor
                    onColorStyleSelected()
                }
                assistColorTable.addView(tableItemLineColor)
            }
        }

        assistStyleTable.setDrawBorder(false)
        // index identifies the clicked sample, so lineStyleAssist[index] inside the click listener
        // is the same code as item.
        lineStyleAssist.forEachIndexed { index, item ->
            val tableItemLineStyle: View = ViewUtil.newInstance(context, assistStyleTable, R.layout.table_item_line_style)
            val styleLegend: LineStyleSimple = tableItemLineStyle.findViewById(R.id.style_legend)
            styleLegend.setLineStyle(item)
            tableItemLineStyle.setOnClickListener {
                lastSelectStyle?.isSelected = false
                it.isSelected = true
                lastSelectStyle = it

                lineStyle = lineStyleAssist[index]
                onColorStyleSelected()
            }
            assistStyleTable.addView(tableItemLineStyle)
        }
        assistStyleTable.setStrokeWidth(DensityUtil.dp2px(15f))

        // The n-th width option stands for a line width of n dp
        lineStyleWidthViews.forEachIndexed { index, viewGroup ->
            viewGroup.setOnClickListener {
                // Example: the third option (index 2) sets lineWidth to dp2px(3f) pixels.
                lineWidth = DensityUtil.dp2px(index + 1f)
                lastSelectWidth?.isSelected = false
                it.isSelected = true
                lastSelectWidth = it

                onColorStyleSelected()
            }
        }

        tabBar.setCurrentTabCallListener(0)
    }

    /**
     * Places the dialog before showing it. In landscape it uses the right-slide animation, docks
     * to the end edge and is 300 dp wide at full height. Otherwise it slides up from the bottom at
     * full width and only as tall as its content. tabIndex is then passed to the tab bar, whose
     * listener shows the color page for 0 and the style page for any other value.
     */
    fun show(isLandscape: Boolean, tabIndex: Int) {
        if (isLandscape) {
            window?.setWindowAnimations(R.style.right_dialog_anim_style)
        } else {
            window?.setWindowAnimations(R.style.bottom_dialog_anim_style)
        }
        // wlp is taken before setLayout and written back last, so in landscape its width and
        // height replace the size that setLayout sets.
        val wlp = window!!.attributes
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isLandscape) {
            wlp.gravity = Gravity.END
            wlp.width = DensityUtil.dp2px(300f)
            wlp.height = FrameLayout.LayoutParams.MATCH_PARENT
        } else {
            wlp.gravity = Gravity.BOTTOM
        }
        window!!.setBackgroundDrawable(vContainer.background)
        window!!.attributes = wlp

        tabBar.setCurrentTabCallListener(tabIndex)
        ViewUtil.showDialog(context, this)
    }

    /**
     * Restores a line's attributes. It first stores all three values, then clicks the first
     * matching swatch in each color table, the matching width option and the matching style. Each
     * click moves its marker and fires the listener with the full new set. Example: a color from
     * the main rows, width dp2px(2f) and style 8 give three callbacks, each reporting all three
     * values. A value that matches no item causes no click and no callback for it.
     */
    fun setLineAttr(color: Int, style: Int, @Px width: Int) {
        lineColor = color
        lineStyle = style
        lineWidth = width

        for (x in 0 until mainColorTable.childCount) {
            if (lineColor == mainColorTable.getChildAt(x).findViewById<CardView>(R.id.color_legend).cardBackgroundColor.defaultColor) {
                mainColorTable.getChildAt(x).findViewById<View>(R.id.legend_parent).performClick()
                break
            }
        }
        for (x in 0 until assistColorTable.childCount) {
            if (lineColor == assistColorTable.getChildAt(x).findViewById<CardView>(R.id.color_legend).cardBackgroundColor.defaultColor) {
                assistColorTable.getChildAt(x).findViewById<View>(R.id.legend_parent).performClick()
                break
            }
        }
        // A width matches only when it equals one of the exact pixel values dp2px(1f) to
        // dp2px(5f).
        for (x in 0 until lineStyleWidthViews.size) {
            if (lineWidth == DensityUtil.dp2px((x + 1).toFloat())) {
                lineStyleWidthViews[x].performClick()
                break
            }
        }
        // x indexes both the table's children and lineStyleAssist, so the table must hold exactly
        // the lineStyleAssist entries in order, as the constructor builds it.
        for (x in 0 until assistStyleTable.childCount) {
            if (lineStyle == lineStyleAssist[x]) {
                assistStyleTable.getChildAt(x).performClick()
                break
            }
        }

        // This step repeats the recoloring so that the width samples and the shared color follow
        // lineColor even when nothing matched and no click ran onColorStyleSelected.
        LineStyleSimple.lineColor = lineColor
        lineStyleWidthViews.forEach {
            it.getChildAt(0).setBackgroundColor(LineStyleSimple.lineColor)
        }

        vContainer.invalidate()
    }

    /**
     * The common end of every selection click. LineStyleSimple.lineColor is set on the class
     * rather than on this instance, and each width option's first child is painted with it. The
     * listener receives color, width and style in that order, which differs from setLineAttr's
     * color, style, width order.
     */
    private fun onColorStyleSelected() {
        LineStyleSimple.lineColor = lineColor
        lineStyleWidthViews.forEach {
            it.getChildAt(0).setBackgroundColor(LineStyleSimple.lineColor)
        }

        // Reading a lateinit property that was never assigned throws, so
        // setOnColorStyleSelectedListener must run before the first selection.
        onColorStyleSelectedListener.onColorStyleSelected(lineColor, lineWidth, lineStyle)
        vContainer.invalidate()
    }

    interface OnColorStyleSelectedListener {
        fun onColorStyleSelected(color: Int, @Px lineWidth: Int, style: Int)
    }

    /**
     * The setter gets a different JVM name because otherwise it would clash with the explicit
     * setOnColorStyleSelectedListener function below, which has the same JVM signature.
     */
    @set:JvmName("assignOnColorStyleSelectedListener")
    lateinit var onColorStyleSelectedListener: OnColorStyleSelectedListener
    fun setOnColorStyleSelectedListener(value: OnColorStyleSelectedListener) {
        this.onColorStyleSelectedListener = value
    }
}
