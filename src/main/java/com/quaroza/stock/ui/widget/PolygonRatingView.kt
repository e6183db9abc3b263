/*
 * Draws a radar chart: a grid of concentric regular polygons, spokes with a title and description
 * beside each outer vertex, and on top one closed outline per PolygonData whose vertices sit at
 * score / maxScore of the radius along each spoke. setData replaces titles, descriptions and
 * series, then animates animateProgress from 0 to 1 so every series grows out from the centre.
 * onDraw fits the chart into the view minus the offset margins, works out the score ceiling, draws
 * the rings with the outermost last, then each series in list order.
 */
package com.quaroza.stock.ui.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import base.stock.R
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewCompat
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class PolygonRatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs, defStyleAttr) {
    private val polygonRect = RectF()

    private val textPadding = 5
    /**
     * Margins as fractions of the view's width and height, kept free around the chart for the
     * vertex labels; on a 1000×600 view the chart box spans x 87..913 and y 111..489.
     */
    private var leftOffsetRatio = 0.087f
    private var rightOffsetRatio = 0.087f
    private var topOffsetRatio = 0.185f
    private var bottomOffsetRatio = 0.185f
    private val pathPolygon = Path()
    private val titles = ArrayList<String>()
    private val descriptions = ArrayList<String>()
    private val polygonData = ArrayList<PolygonData>()

    private val paintPolygonScore = Paint(Paint.ANTI_ALIAS_FLAG)
    private val paintPolygon = Paint(Paint.ANTI_ALIAS_FLAG)
    private val titlePaint = TextPaint(0)
    private val descriptionPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * One data series; it keeps its own path and paints and is drawn with the centre, radius and
     * ceiling the view passes in.
     */
    data class PolygonData(
        val scores: List<Double>?,
        val color: Int,
        val strokeWidthDp: Float = 1f,
        val fillColor: Int? = null
    ) {
        private var dotRadius: Int = 0
        private var initialized = false

        private val dataPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val dotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val fillPaint = fillColor?.let {
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = it
                style = Paint.Style.FILL
            }
        }

        private val pathData = Path()

        init {
            dataPaint.style = Paint.Style.STROKE
            dataPaint.color = color

            dotPaint.style = Paint.Style.FILL
            dotPaint.color = color
        }

        // Converts the dp stroke width and a 5 dp dot diameter to pixels; it needs a Context,
        // which the data class does not hold, so drawData calls it.
        private fun initWithContext(context: Context) {
            if (initialized) return

            dataPaint.strokeWidth = DensityUtil.dp2px(context, strokeWidthDp).toFloat()
            dotRadius = DensityUtil.dp2px(context, 5f) / 2
        }

        fun drawData(
            context: Context, canvas: Canvas, centerX: Float, centerY: Float, radius: Float, dimension: Int,
            maxScore: Int, animateProgress: Float
        ) {
            if (scores.isNullOrEmpty()) return
            initWithContext(context)

            // full circle (2π) split by the number of dimensions
            val angle = 6.283185307179586 / dimension
            // odd polygons start at 270° (3π/2) so that a vertex points up
            val startRadius = (if (dimension % 2 == 0) 0.0 else 4.71238898038469)

            pathData.reset()
            for (i in 0 until dimension) {
                // Scores missing for a dimension count as 0, which puts that vertex on the centre.
                val score = if (i in scores.indices) scores[i] else 0.0
                // Scores below 0 or above maxScore are treated as 0 rather than clamped. Example:
                // maxScore 10, score 7, radius 100 and animateProgress 0.5 put the vertex 35 px
                // from the centre; a score of 12 puts it on the centre.
                val scoreRatio = if (score in 0.0..maxScore.toDouble()) score / maxScore else 0.0
                val angle0 = i * angle + startRadius

                val x = (centerX + radius * animateProgress * scoreRatio * cos(angle0)).toFloat()
                val y = (centerY + radius * animateProgress * scoreRatio * sin(angle0)).toFloat()

                if (i == 0) {
                    pathData.moveTo(x, y)
                } else {
                    pathData.lineTo(x, y)
                }

                canvas.drawCircle(x, y, dotRadius.toFloat(), dotPaint)
            }
            pathData.close()
            canvas.drawPath(pathData, dataPaint)
            // The fill is painted after the stroke, so an opaque fillColor covers the inner half
            // of the outline.
            fillPaint?.let {
                canvas.drawPath(pathData, it)
            }
        }
    }

    private val lineSpacing = 5
    private val textRect = Rect()
    /**
     * Outer vertices of the ring being drawn, kept so spokes and labels can be placed after the
     * path is built; cleared and refilled for each ring.
     */
    private val vertexPairs = ArrayList<Pair<Float, Float>>()

    /**
     * 维度
     */
    private var dimension: Int = 0
    private var maxScore: Int = 0
    /**
     * Number of rings; it defaults to the maxScore attribute, and -1 means the computed score
     * ceiling is used at draw time.
     */
    private var divide: Int = 0

    var polygonColor: Int = 0
    var lineColor: Int = 0
    /**
     * The ObjectAnimator in startAnimate drives this setter by property name; the setter does not
     * invalidate, so the animator's update listener redraws.
     */
    var animateProgress = 1f // 从0-1的动画进度,用于入场动画

    init {
        // Here `context` is the constructor argument, while the text sizes below are read from
        // this.context, the one returned by FontScaleUtil.createContextWithMaxScale.
        val styledAttr = context.obtainStyledAttributes(attrs, R.styleable.PolygonRatingView, defStyleAttr, 0)
        dimension = styledAttr.getInt(R.styleable.PolygonRatingView_dimension, 5)
        // -1 means no fixed ceiling: calculateMaxScore then takes the largest score across all
        // series, rounded up.
        maxScore = styledAttr.getInt(R.styleable.PolygonRatingView_maxScore, -1)
        divide = styledAttr.getInt(R.styleable.PolygonRatingView_divide, maxScore)
        polygonColor = styledAttr.getColor(R.styleable.PolygonRatingView_polygonColor, 0)
        lineColor = styledAttr.getColor(R.styleable.PolygonRatingView_tt_sdk_lineColor, 0)
        val titleColor = styledAttr.getColor(
            R.styleable.PolygonRatingView_tt_sdk_titleColor,
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
        )
        val descColor = styledAttr.getColor(
            R.styleable.PolygonRatingView_descColor,
            ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
        )
        styledAttr.recycle()
        // Rings, spokes and the grid outline share lineColor with a 2 px stroke; polygonColor is
        // only the fill of the outermost ring.
        paintPolygonScore.color = lineColor
        paintPolygonScore.style = Paint.Style.STROKE
        paintPolygonScore.strokeWidth = 2f

        paintPolygon.apply {
            style = Paint.Style.FILL
            typeface = ResourceUtil.getMediumFont(context)
            color = polygonColor
        }
        titlePaint.textSize = ResourceUtil.getDimensionPixelSize(this.context, R.dimen.text_size_micro).toFloat()
        titlePaint.color = titleColor
        titlePaint.typeface = ResourceUtil.getDefaultFont(context)
        descriptionPaint.textSize = ResourceUtil.getDimensionPixelSize(this.context, R.dimen.text_size_tiny).toFloat()
        descriptionPaint.typeface = ResourceUtil.getDefaultFont(context)
        descriptionPaint.color = descColor
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Charts with three or fewer dimensions are never drawn.
        if (dimension <= 3 || canvas == null) return

        val x0 = width * leftOffsetRatio
        val x1 = width - width * rightOffsetRatio
        val y1 = height - height * bottomOffsetRatio
        val y0 = height * topOffsetRatio
        polygonRect.set(x0, y0, x1, y1)

        // Radius of the circumscribed circle, so the polygon fits the shorter side of the box when
        // it is not square.
        val radius = min(polygonRect.width(), polygonRect.height()) / 2
        val maxScore = calculateMaxScore()
        val divide = if (divide == -1) maxScore else divide
        // Ring i sits at i/divide of the radius: with radius 100 and divide 4 the rings are at 25,
        // 50, 75 and 100, and only the last gets the fill, spokes and labels. A divide of 0 draws
        // no grid.
        for (i in 1..divide) {
            drawPolygon(
                canvas, polygonRect.centerX(), polygonRect.centerY(), dimension, i * radius / divide,
                i == divide
            )
        }

        // Series are drawn after the grid so they sit on top of it, later entries over earlier
        // ones.
        polygonData.forEach {
            it.drawData(
                context, canvas, polygonRect.centerX(), polygonRect.centerY(), radius, dimension, maxScore,
                animateProgress
            )
        }
    }

    /**
     * @param edge       多边形的边数量,即维度数量
     * @param halfDiagonal 中心点到顶点的距离
     */
    private fun drawPolygon(
        canvas: Canvas,
        centerX: Float,
        centerY: Float,
        edge: Int,
        halfDiagonal: Float,
        scoreBorder: Boolean
    ) {
        // full circle (2π) split by the number of edges
        val angle = 6.283185307179586 / edge
        // odd polygons start at 270° (3π/2) so that a vertex points up
        val startRadius = (if (edge % 2 == 0) 0.0 else 4.71238898038469)

        pathPolygon.reset()
        vertexPairs.clear()

        // These collect the smallest and largest vertex y, the top and bottom of the outline;
        // drawInfo uses the largest to spot vertices on the bottom edge.
        var yStart = Float.NaN
        var yEnd = Float.NaN
        for (i in 0 until edge) {
            val angle0 = startRadius + i * angle

            val x = (centerX + halfDiagonal * cos(angle0)).toFloat()
            val y = (centerY + halfDiagonal * sin(angle0)).toFloat()
            yStart = if (yStart.isNaN()) y else min(y, yStart)
            yEnd = if (yEnd.isNaN()) y else max(y, yEnd)
            vertexPairs.add(x to y)

            if (i == 0) {
                pathPolygon.moveTo(x, y)
            } else {
                pathPolygon.lineTo(x, y)
            }
        }

        // Spokes and labels come first for the outermost ring, then its fill and outline.
        if (scoreBorder) {
            vertexPairs.forEachIndexed { index, pair ->
                canvas.drawLine(centerX, centerY, pair.first, pair.second, paintPolygonScore)
                drawTitleAndDescription(canvas, index, centerX, centerY, pair.first, pair.second, yStart..yEnd)
            }
        }

        pathPolygon.close()
        // The fill is painted over the inner rings and spokes drawn earlier, so they show through
        // only as far as polygonColor is translucent; the outline stroke goes on top.
        if (scoreBorder) {
            canvas.drawPath(pathPolygon, paintPolygon)
        }
        canvas.drawPath(pathPolygon, paintPolygonScore)
    }

    private fun drawTitleAndDescription(
        canvas: Canvas,
        dimension: Int,
        centerX: Float,
        centerY: Float,
        outX: Float,
        outY: Float,
        yRange: ClosedRange<Float>
    ) {
        // Indices past the end of either list give an empty string, so labels are optional per
        // vertex.
        val title = if (dimension in titles.indices) titles[dimension] else ""
        val desc = if (dimension in descriptions.indices) descriptions[dimension] else ""
        val deltaX = outX - centerX
        val deltaY = outY - centerY
        // The label's horizontal band depends on where the vertex lies: right of the centre it
        // runs from the vertex to the right edge, left of it from the left edge to the vertex, and
        // straight below or above it spans the full width, centred halfway to the bottom or top
        // edge.
        if (deltaX > 0) {
            drawInfo(canvas, title, desc, outX, width.toFloat(), outY, yRange)
        } else if (deltaX < 0) {
            drawInfo(canvas, title, desc, 0f, outX, outY, yRange)
        } else if (deltaY > 0) {
            drawInfo(canvas, title, desc, 0f, width.toFloat(), (outY + height) / 2, yRange)
        } else {
            drawInfo(canvas, title, desc, 0f, width.toFloat(), outY / 2, yRange)
        }
    }

    private fun drawInfo(
        canvas: Canvas,
        title: String,
        description: String,
        startX: Float,
        endX: Float,
        outY: Float,
        yRange: ClosedRange<Float>
    ) {
        // Both texts wrap to the band width and are centred in it; the description is stacked
        // under the title.
        val titleLayout = ViewCompat.buildStaticLayout(
            title,
            0,
            title.length,
            titlePaint,
            (endX - startX).toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )
        val descriptionLayout = ViewCompat.buildStaticLayout(
            description,
            0,
            description.length,
            descriptionPaint,
            (endX - startX).toInt(),
            Layout.Alignment.ALIGN_CENTER,
            1f,
            0f,
            false
        )

        val textHeight = titleLayout.height + descriptionLayout.height

        canvas.save()
        // A vertex at the lowest y of the outline gets its label starting at the vertex and
        // extending downward; other labels are centred on outY. Example: a 20 px title and 30 px
        // description at outY 200 start at 175.
        if (outY == yRange.endInclusive) {
            canvas.translate(startX, outY)
        } else {
            canvas.translate(startX, outY - textHeight / 2)
        }
        titleLayout.draw(canvas)
        canvas.translate(0f, titleLayout.height.toFloat())
        descriptionLayout.draw(canvas)
        canvas.restore()
    }

    private fun drawDescription(
        canvas: Canvas,
        startX: Int,
        endX: Int,
        topY: Int,
        textWidth: Int,
        textHeight: Int,
        desc: String
    ) {
        if (textWidth > endX - startX) {
            val lineTextCount = ((endX - startX).toFloat() / textWidth * desc.length).toInt()
            var startY = topY
            var i = 0
            while (i < desc.length) {
                val subString = if (i + lineTextCount > desc.length) {
                    desc.substring(i)
                } else {
                    desc.substring(i, i + lineTextCount)
                }
                val subStringWidth = descriptionPaint.measureText(subString)
                canvas.drawText(
                    subString,
                    (startX + endX - subStringWidth) / 2, startY.toFloat(), descriptionPaint
                )
                startY += textHeight + lineSpacing
                i += lineTextCount
            }
        } else {
            canvas.drawText(
                desc, (startX + endX - textWidth) / 2f, topY.toFloat(), descriptionPaint
            )
        }
    }

    private fun calculateMaxScore(): Int {
        // With maxScore -1 the ceiling is the largest score over all series rounded up, e.g. 7.2
        // gives 8; with no scores at all, NaN converts to 0.
        return if (maxScore != -1) maxScore else ceil(
            polygonData.flatMap { it.scores ?: emptyList() }.maxByOrNull { it } ?: Double.NaN
        ).toInt()
    }

    /**
     * Replaces all three lists and restarts the entry animation; titles and descriptions are
     * matched to dimensions by index.
     */
    fun setData(titles: List<String>? = null, descriptions: List<String>? = null, data: List<PolygonData>) {
        this.titles.clearAndAddAll(titles)
        this.descriptions.clearAndAddAll(descriptions)
        this.polygonData.clearAndAddAll(data)
        postInvalidate()
        startAnimate()
    }

    private fun startAnimate() {
        // A new animator starts on every call; each frame sets animateProgress through its setter
        // and posts a redraw.
        ObjectAnimator.ofFloat(this, "animateProgress", 0f, 1f).apply {
            duration = 1000L
            addUpdateListener {
                postInvalidate()
            }
        }.start()
    }
}
