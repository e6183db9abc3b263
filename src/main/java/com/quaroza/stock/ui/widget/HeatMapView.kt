/*
 * Draws a treemap of HotRectItem tiles. onLayout sorts the items by value and turns each into a
 * share of the total. It groups consecutive items into strips laid along the left or top edge of
 * the still-empty area, storing the tiles in rects in the same order as sortedData. onDraw maps
 * each tile through ScaleDragViewHelper's zoom and pan, colours it by rise with an alpha step from
 * calcColorLevel, and fits the name and optional change ratio inside it; onSingleTapUp hit-tests
 * the same mapped tiles to open a page. Assign data before region, since the region setter smooths
 * the values already in data, and tiles only change on the next layout pass.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.consts.AppBehaviorCons
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.orFalse

import com.quaroza.common.ui.R
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.PackageType
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.drag.ScaleDragViewHelper

class HeatMapView(context: Context, attrs: AttributeSet) : View(context, attrs), ScaleDragViewHelper.ViewProvider {
    /**
     * Only onLayout reads this, so replacing it changes the tiles on the next layout pass.
     */
    var data: List<HotRectItem> = arrayListOf()
    /**
     * Width of one alpha step, set by calcColorLevel; downLevel is its negative.
     */
    var riseLevel = 0.0
    var downLevel = 0.0
    var region: Region? = null
        set(value) {
            // Smoothing runs before the field is stored, so data must already hold the items; each
            // assignment adds the offset again to the same mutable items.
            smoothValue()
            field = value
        }
    /**
     * Shares of the total for the strip being built in onLayout, cleared whenever a strip is laid
     * out.
     */
    private val itemRectArea = arrayListOf<Float>()
    /**
     * Tiles in unzoomed view coordinates; onDraw and onSingleTapUp map a copy through
     * scaleDragViewHelper before use.
     */
    private val rects = arrayListOf<RectF>()
    // Items in the order of rects, so rects[i] belongs to sortedData[i].
    private var sortedData: List<HotRectItem> = emptyList()
    private val paint = PaintFactory.createPaint(context, 1.0f, Color.RED)
    private val textPaint = PaintFactory.createTextPaint(context, 20f, ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
    /**
     * Scratch rect reused for each mapped tile, so drawing and hit-testing allocate nothing per
     * tile.
     */
    private val rectfDrawable = RectF()
    /**
     * Top-left corner of the area not yet filled; vertical strips push x right, horizontal strips
     * push y down.
     */
    private val drawingPointF = PointF()
    /**
     * Cell shape limits for a strip: a cell must be under 1.8 times wider than tall and under 1.25
     * times taller than wide.
     */
    private val hwRatioLimitH = 1.8
    private val hwRatioLimitV = 1.25
    var miniMode = false
    var showChangeRatio = false
    private val scaleDragViewHelper: ScaleDragViewHelper
    var textHelper: TextView = TextView(context)

    companion object {
        // Shared by all instances. The getter returns the list ascending in light mode and
        // reversed otherwise, so a larger rise is more opaque in light mode and more transparent
        // in the other; the setter replaces the base list for both modes.
        private var alphaLevelList = listOf(0.25f, 0.4f, 0.55f, 0.7f, 0.85f, 1f)
        var ALPHA_LEVEL: List<Float>
            get() = if (ThemeManager.isLightMode()) alphaLevelList else alphaLevelList.reversed()
            set(value) {
                alphaLevelList = value
            }
    }

    init {
        isClickable = true
        isFocusableInTouchMode = true
        // The helper receives this view as its ViewProvider, whose onSingleTapUp and onDoubleTapUp
        // are implemented below.
        scaleDragViewHelper = ScaleDragViewHelper(this)
        textHelper.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        textHelper.ellipsize = TextUtils.TruncateAt.END
        textHelper.setTextColor(ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary))
        textHelper.gravity = Gravity.CENTER
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // Board-detail and NZ regions open a page for the tapped tile. Other regions either open
        // the full heat map from mini mode or open the board list for the tapped tile.
        if (region?.hasBKDetailRegion().orFalse() || region?.isNZ() == true) {
            rects.forEachIndexed { i, rect ->
                rectfDrawable.set(rect)
                // Tiles are stored unzoomed, so each is mapped through the current zoom and pan
                // before testing the touch point.
                scaleDragViewHelper.mapRect(rectfDrawable)
                if (rectfDrawable.contains(e.x, e.y)) {
                    val item = sortedData[i]
                    // A non-empty bkCode opens a stock detail, except in NZ, where the board list
                    // is used instead; boardCode, text and region must then be non-null or the !!
                    // throws.
                    if (!TextUtils.isEmpty(item.bkCode) && region?.isNZ() != true) {
                        IQuoteNavigations.startStockDetail(context, IBContract(item.bkCode, item.text, region))
                    } else {
                        IMarketUiNavigations.startPackageListPage(context, PackageType.HOT_STOCK, item.boardCode!!, item.text!!, region = region!!)
                    }
                    onAppBehaviorBoard(item, region)
                }
            }
        } else {
            if (miniMode) {
                IMarketUiNavigations.startHeatMapDetail(context, region = region!!)
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "行业板块-热力图")
            } else {
                rects.forEachIndexed { i, rect ->
                    rectfDrawable.set(rect)
                    scaleDragViewHelper.mapRect(rectfDrawable)
                    if (rectfDrawable.contains(e.x, e.y)) {
                        var packageType = PackageType.HOT_STOCK
                        IMarketUiNavigations.startPackageListPage(context, packageType, sortedData[i].boardCode!!, sortedData[i].text!!, region = region!!)
                    }
                }
            }
        }
        return false
    }

    override fun onDoubleTapUp(e: MotionEvent) = super.onDoubleTapUp(e)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Cleared data also drops the laid-out tiles, which onDraw pairs with sortedData by index.
        if (data.isEmpty()) {
            rects.clear()
            return
        }

        // Largest items come first, so the first strips hold the biggest tiles; rects are appended
        // in this same order.
        sortedData = data.sortedByDescending { it.value }
        val unit = sortedData.sumByDouble { it.value }
        var bigRectFArea = 0.0
        itemRectArea.clear()
        rects.clear()
        drawingPointF.x = 0f
        drawingPointF.y = 0f
        calcColorLevel()
        // Items join the current strip one by one, and once its cells meet the shape limits in one
        // direction the strip is laid out and a new one begins. Example: a 1000x500 view with
        // shares 0.5, 0.3 and 0.2 gives a 500x500 column at the left, then a 500x300 row at the
        // top right. The 0.2 share fits neither way and is left over.
        for (hotRectItem in sortedData) {
            val componentUnit = hotRectItem.value / unit
            bigRectFArea += componentUnit
            itemRectArea.add(componentUnit.toFloat())

            // The vertical test runs first, so when both directions pass the strip becomes a
            // column.
            if (isDrawVertical(bigRectFArea, itemRectArea.size)) {
                drawBigRectFVertical(drawingPointF.x, drawingPointF.y, (measuredHeight - drawingPointF.y), bigRectFArea, itemRectArea)
                bigRectFArea = 0.0
                itemRectArea.clear()
            } else if (isDrawHorizontal(bigRectFArea, itemRectArea.size)) {
                drawBigRectFHorizontal(drawingPointF.x, drawingPointF.y, (measuredWidth - drawingPointF.x), bigRectFArea, itemRectArea)
                bigRectFArea = 0.0
                itemRectArea.clear()
            }
        }

        // Leftover items go along the longer remaining side. In the example the free area is 200
        // high and 500 wide, which gives a 500x200 row at (500,300); with nothing left over the
        // call adds no tile.
        if (measuredHeight - drawingPointF.y > measuredWidth - drawingPointF.x)
            drawBigRectFVertical(drawingPointF.x, drawingPointF.y, (measuredHeight - drawingPointF.y), bigRectFArea, itemRectArea)
        else
            drawBigRectFHorizontal(drawingPointF.x, drawingPointF.y, (measuredWidth - drawingPointF.x), bigRectFArea, itemRectArea)
    }

    fun calcColorLevel() {
        // One step is a sixth of the largest absolute rise, e.g. rises 0.06 and -0.03 give 0.01.
        // maxOf needs non-empty data, which onLayout ensures before calling.
        riseLevel = Math.max(data.maxOf { it.rise }, Math.abs(data.minOf { it.rise })) / 6
        downLevel = -riseLevel

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Zoom and pan are switched off in mini mode on every event, and the helper sees the event
        // before the default handling.
        scaleDragViewHelper.isScaleDragEnable = !miniMode
        scaleDragViewHelper.isScrollDragEnable = !miniMode
        return scaleDragViewHelper.onTouchEvent(event) || super.onTouchEvent(event)
    }

    /**
     * @param bigRectArea 此项矩形面积
     * @param itemRectArea 此项包含的矩形个数
     */
    private fun isDrawHorizontal(bigRectArea: Double, itemRectArea: Int): Boolean {
        // Height of a row spanning the free width that holds this share of the view area. For the
        // shape test the width is split evenly among the items, not by their shares.
        val width = measuredWidth - drawingPointF.x
        val height = measuredHeight * measuredWidth * bigRectArea / width
        val wUnit = width / itemRectArea
        val hwRatioH = wUnit / height
        val hwRatioV = height / wUnit
        return hwRatioH < hwRatioLimitH && hwRatioV < hwRatioLimitV
    }

    /**
     * @param bigRectArea 此项矩形面积
     * @param itemRectArea 此项包含的矩形个数
     */
    private fun isDrawVertical(bigRectArea: Double, itemRectArea: Int): Boolean {
        // Width of a column spanning the free height that holds this share of the area, with the
        // height split evenly among the items.
        val height = measuredHeight - drawingPointF.y
        val width = measuredHeight * measuredWidth * bigRectArea / height

        val hUnit = height / itemRectArea
        return width / hUnit < hwRatioLimitH && hUnit / width < hwRatioLimitV
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Starting size, in sp for the TextView and dp for the paint. It is not reset per tile, so
        // a size shrunk for one tile carries over to the later ones.
        var oldTextSize = 18f
        textPaint.textSize = DensityUtil.dp2px(oldTextSize).toFloat()
        textHelper.textSize = oldTextSize
        rects.forEachIndexed { i, rect ->
            rectfDrawable.set(rect)
            scaleDragViewHelper.mapRect(rectfDrawable)

            // Insets 3 px on each side to leave a gap between neighbouring tiles.
            rectfDrawable.offset(3f, 3f)
            rectfDrawable.right -= 6f
            rectfDrawable.bottom -= 6f
            paint.color = ColorConfigs.getColor(sortedData[i].rise)
            if (sortedData[i].rise > 0)
                // The alpha index is rise divided by the step width, capped at the last index:
                // rise 0.035 with step 0.01 gives index 3. When every rise is zero the division
                // yields NaN, which toInt turns into 0.
                paint.alpha = ((ALPHA_LEVEL[Math.min((sortedData[i].rise / riseLevel).toInt(), ALPHA_LEVEL.size - 1)]) * 255).toInt()
            else
                paint.alpha = (ALPHA_LEVEL[Math.min(Math.abs((sortedData[i].rise / downLevel).toInt()), ALPHA_LEVEL.size - 1)] * 255).toInt()
            canvas.drawRoundRect(rectfDrawable, 8f, 8f, paint)


            textPaint.textAlign = Paint.Align.CENTER
            val width = rectfDrawable.width().toInt()
            var height = rectfDrawable.height().toInt()
            // Collapsed tiles and items without text get no label.
            if (width <= 0) return@forEachIndexed

            sortedData[i].text ?: return@forEachIndexed

            // The ratio line is shown only when the tile is taller than three text heights.
            val showRatio = showChangeRatio && rectfDrawable.height() > textPaint.textSize * 3
            if (showRatio) {
                textPaint.textSize = DensityUtil.dp2px(oldTextSize).toFloat()
                if (textPaint.textSize > DensityUtil.dp2px(15f))
                    textPaint.textSize = textPaint.textSize - 10
                // Tiles narrower than 50 px get no label at all, not even the name.
                if (rectfDrawable.width() < 50f) return@forEachIndexed

                var ratioString = NumberUtil.doubleToSignPercentageString(sortedData[i].rise)
                // The first, largest tile also carries the change label before its value.
                if (i == 0)
                    ratioString = "${ResourceUtil.getString(R.string.common_chg)}  $ratioString"
                if (textPaint.measureText(ratioString) < rectfDrawable.width()) {
                    canvas.drawText(ratioString, rectfDrawable.centerX(), rectfDrawable.centerY() + rectfDrawable.height() * 0.4f, textPaint)
                    // The ratio sits 40% of the height below the centre, so the name keeps 70% of
                    // the height.
                    height -= (rectfDrawable.height() * 0.3f).toInt()
                }
            }

            textHelper.maxLines = Integer.MAX_VALUE
            textHelper.text = sortedData[i].text
            textHelper.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Shrinks one unit at a time until the wrapped name fits the height or the size
            // reaches 9.
            while (textHelper.measuredHeight > height && oldTextSize > 9f) {
                oldTextSize--
                textHelper.textSize = oldTextSize
                textHelper.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            }

            // If the name is still too tall, it is forced onto one line at the exact height and
            // cut with an ellipsis.
            if (textHelper.measuredHeight > height) {
                textHelper.maxLines = 1
                textHelper.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
            }

            canvas.save()
            if (showRatio)
                // With the ratio shown, the name is raised by half the text size so the two do not
                // overlap.
                canvas.translate(rectfDrawable.centerX() - textHelper.measuredWidth / 2, rectfDrawable.centerY() - textHelper.measuredHeight / 2 - textPaint.textSize / 2)
            else
                canvas.translate(rectfDrawable.centerX() - textHelper.measuredWidth / 2, rectfDrawable.centerY() - textHelper.measuredHeight / 2)
            // The helper TextView is laid out at the origin and drawn through the translated
            // canvas.
            textHelper.layout(0, 0, textHelper.measuredWidth, textHelper.measuredHeight)
            textHelper.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * 水平方向上所能绘制的最大矩形面
     *
     * @param x         x
     * @param y         y
     * @param maxW      最大容纳宽度
     * @param bigRectArea  大矩形的面积占比
     * @param areaList  itemlist
     * @return 大矩形的高
     */
    private fun drawBigRectFHorizontal(x: Float, y: Float, maxW: Float, bigRectArea: Double, areaList: ArrayList<Float>): Double {
        // Row height is share × view area / free width, e.g. 0.3 × 500000 / 500 = 300. Each tile
        // then takes the free width times its share of the strip.
        val rectH = measuredHeight * measuredWidth * bigRectArea / maxW
        val count = areaList.sum()
        val itemRatioHList = arrayListOf<Float>()
        areaList.forEach {
            itemRatioHList.add(it / count)
        }
        // y advances only when the previous tile reaches the right or bottom edge, or when no tile
        // exists yet.
        if (isLastRectAlignRightOrBottom())
            drawingPointF.y += rectH.toFloat()
        var itemX = x
        (0 until itemRatioHList.size).forEachIndexed { i, _ ->
            val itemWidth = itemRatioHList[i] * maxW
            rects.add(RectF(itemX, y, itemX + itemWidth, y + rectH.toFloat()))
            itemX += itemWidth
        }
        return rectH
    }


    private fun isLastRectAlignRightOrBottom(): Boolean {
        // Rounds the last tile's edges to whole pixels before comparing them with the view size;
        // with no tiles the result is true.
        return rects.lastOrNull()?.let {
            (it.right + 0.5).toInt() == measuredWidth || (it.bottom + 0.5).toInt() == measuredHeight
        } ?: true
    }

    /**
     * 垂直方向上所能绘制的最大矩形面
     *
     * @param x       x
     * @param y       y
     * @param maxH    最大容纳高度
     * @param bigRectArea   大矩形的面积占比
     * @param areaList  itemlist
     * @return 大矩形的宽
     */
    private fun drawBigRectFVertical(x: Float, y: Float, maxH: Float, bigRectArea: Double, areaList: ArrayList<Float>): Double {
        // Column width is share × view area / free height, e.g. 0.5 × 500000 / 500 = 500. Tiles
        // split maxH by their share of the strip.
        val rectW = measuredHeight * measuredWidth * bigRectArea / maxH
        if (isLastRectAlignRightOrBottom())
            drawingPointF.x += rectW.toFloat()
        val count = areaList.sum()
        val itemRatioHList = arrayListOf<Float>()
        areaList.forEach {
            itemRatioHList.add(it / count)
        }
        var itemY = y
        (0 until itemRatioHList.size).forEachIndexed { i, _ ->
            val itemHeight = itemRatioHList[i] * maxH
            rects.add(RectF(x, itemY, x + rectW.toFloat(), itemY + itemHeight))
            itemY += itemHeight
        }
        return rectW
    }

    private fun smoothValue() {
        val sumWeight = data.sumByDouble { it.value }
        // Adds half the mean value to every item, e.g. 10 and 30 become 20 and 40, which narrows
        // the size gap between tiles. Empty data leaves nothing to change.
        val smoothedW = sumWeight * 0.5 / data.size
        for (item in data) item.value += smoothedW
    }

    data class HotRectItem(var value: Double, var text: String?, var rise: Double, var boardCode: String?, var bkCode: String?) {
        fun isIndustryOrConcept(): Int {
            // For a six-character bkCode, the result is 1 when the fourth character is below '5'
            // and 2 otherwise ('7' gives 2). Any other length, or null, gives 0.
            return if (bkCode?.length ?: -1 == 6) {
                if (bkCode!![3].toInt() < '5'.toInt()) 1 else 2
            } else 0
        }
    }

    private fun onAppBehaviorBoard(blcok: HotRectItem, region: Region?) {
        // Items classified as 0 are tracked with an empty label.
        var eventLabel = ""
        if (blcok.isIndustryOrConcept() == 1)
            eventLabel = "${blcok.text}-热门行业-${AppBehaviorCons.Type.getTabByRegion(region)}"
        else if (blcok.isIndustryOrConcept() == 2)
            eventLabel = "${blcok.text}-热门概念-${AppBehaviorCons.Type.getTabByRegion(region)}"
        TrackUtils.onAppBehavior("美股Tab", eventLabel)
    }
}
