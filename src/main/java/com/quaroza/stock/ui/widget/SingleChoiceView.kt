/*
 * Draws a segmented single-choice bar: equal-width text items side by side, with a rounded
 * indicator behind the selected one, optional suffix text and red dots. Selection changes come
 * from setSelectedPos, taps, or dragging the indicator, and each one notifies
 * OnChoiceChangedListener. xPositionDiff is the indicator's offset from selectedPos in item
 * widths. It is set by a drag or by the start of a selection change, then returned to zero by an
 * animator or at once. onMeasure sizes the view from the widest text at maxTextSize, while onDraw
 * shrinks each item's text to fit the width it actually gets.
 */
package com.quaroza.stock.ui.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import base.stock.tools.PaintFactory
import base.stock.tools.ResourceUtil
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

import kotlin.math.max
import kotlin.math.roundToInt

class SingleChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * item的内容
     */
    private val tabs = ArrayList<String>()
    /**
     * Optional per-item text drawn right after the matching title; it may be shorter than tabs,
     * and missing entries are treated as empty.
     */
    private val tabsSuffix = ArrayList<String>()
    /**
     * Set by the first setData call, so initPos is applied only once.
     */
    private var initialized = false

    /**
     * 指示器所在的位置下标，范围为[0, tabs.size-1]
     */
    var selectedPos: Int = 0
        /**
         * Not range-checked, so onDraw and getSelectItem guard it against the current item count.
         */
        private set

    //指示器跟踪滑动
    private var xPositionDiff: Float = 0f

    //item左右的间距
    @set:JvmName("itemPadding")
    var itemPadding: Int = DensityUtil.dp2px(10f)

    /**
     * Changes only the field; no relayout is requested, so the new padding shows on the next
     * measure or draw.
     */
    fun setItemPadding(padding: Int) {
        itemPadding = padding
    }

    //item上下的间距
    private var verticalPadding: Int = DensityUtil.dp2px(10f)

    //指示器的Padding
    private val rectPadding = DensityUtil.dp2px(2f).toFloat()

    /**
     * Gap left at the top and bottom of each divider line.
     */
    private val dividerMargin = DensityUtil.dp2px(8f).toFloat()

    //指示器的圆角弧度
    private val fifteenDp = DensityUtil.dp2px(6f).toFloat()

    //指示器
    private var slideRect = RectF()

    //画文本的画笔
    private val textPaint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)

    /**
     * Fill paint for the small circle drawn on items listed in redDotIndex.
     */
    private val redDotPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)

    //选中的字体颜色
    private val textColorSelected: Int = ResourceUtil.getColorFromTheme(
        context, android.R.attr.textColorPrimary
    )

    //默认的字体颜色
    private var textColorDefault: Int = ResourceUtil.getColorFromTheme(
        context, R.attr.colorB2
    )

    //选中的Suffix字体颜色
    private val textColorSuffixSelected: Int = ResourceUtil.getColorFromTheme(
        context, R.attr.colorB30
    )

    //默认的Suffix字体颜色
    private var textColorSuffixDefault: Int = ResourceUtil.getColorFromTheme(
        context, R.attr.colorB3
    )

    //最大字体大小
    private var maxTextSize = ResourceUtil.getDimenPixelSize(R.dimen.text_size_single_choice).toFloat()

    //需要显示红点的index
    private val redDotIndex: HashSet<Int> = HashSet()

    //指示器的画笔
    private var slideRectPaint: Paint = PaintFactory.createPaint(
        context,
        10f,
        ResourceUtil.getColorFromTheme(context, R.attr.colorA1)
    )

    private var dividerPaint: Paint = PaintFactory.createPaint(
        context,
        10f,
        ResourceUtil.getColorFromTheme(context, R.attr.bgSingleChoiceSlideDivider)
    )

    /**
     * True only while a gesture that began on the selected item is in progress.
     */
    private var isDragging = false
    /**
     * X of the ACTION_DOWN that started the drag; moves are measured from it.
     */
    private var prevX = 0f

    //指示器动画
    private var slideAnimator: ValueAnimator? = null

    //自定义宽度
    private var customWidth: Float = 0f

    // item的数量
    val childCount: Int
        get() = tabs.size

    //是否自动调整文字大小（为了适应）
    private var isAutoTextSize: Boolean = false

    /**
     * 点击选中或Setting时或用户拖动时回调的接口
     */
    @set:JvmName("onChoiceChangedListener")
    var onChoiceChangedListener: OnChoiceChangedListener? = null

    fun setOnChoiceChangedListener(listener: OnChoiceChangedListener?) {
        onChoiceChangedListener = listener
    }

    init {
        // Reads the item list, horizontal padding and auto-text-size flag from XML; recycle must
        // follow the reads.
        val a = getContext().obtainStyledAttributes(attrs, R.styleable.SingleChoiceView, defStyleAttr, 0)
        val textListId = a.getResourceId(R.styleable.SingleChoiceView_titleList, 0)
        itemPadding = a.getDimension(
            R.styleable.SingleChoiceView_tt_sdk_titlePadding,
            DensityUtil.dp2px(10f).toFloat()
        ).toInt()
        isAutoTextSize = a.getBoolean(R.styleable.SingleChoiceView_isAutoTextSize, false)
        a.recycle()
        if (textListId != 0) {
            val dataList = resources.getStringArray(textListId)
            // Runs inside init, before any listener can be attached, so the first-selection
            // callback from setData reaches nobody here.
            setData(dataList.toList())
        }
        setBackgroundResource(ResourceUtil.getDrawableResId(context, R.attr.bgSingleChoiceBg))

        redDotPaint.style = Paint.Style.FILL
        redDotPaint.color = ResourceUtil.getColor(R.color.red_ff41)
    }

    /**
     * @param withAnimate 是否以动画移动指示器
     * @param byUser 如果为true，表示该变化由用户点击或拖动导致的（如切换Tab）
     */
    @JvmOverloads
    fun setSelectedPos(pos: Int, withAnimate: Boolean = true, byUser: Boolean = false) {
        // Computed before selectedPos changes, so the indicator first draws at its old place.
        // Example: moving from 1 to 3 gives diff 2, and the left edge (3 - 2) * itemWidth stays at
        // item 1 until the diff reaches 0.
        this.xPositionDiff = (pos - selectedPos).toFloat()
        this.selectedPos = pos
        // Fires even when pos equals the current selection, and before any animation runs.
        onChoiceChangedListener?.onChoiceChanged(selectedPos, byUser)
        if (withAnimate) {
            startAnimate()
        } else {
            slideAnimator?.cancel()
            this.xPositionDiff = 0f
            postInvalidate()
        }
    }

    fun markRedDotIndex(index: Int) {
        this.redDotIndex.add(index)
        postInvalidate()
    }

    fun removeRedDotIndex(index: Int) {
        this.redDotIndex.remove(index)
        postInvalidate()
    }

//<editor-fold desc="Data Config">

    /**
     * 用来设置Item的数量（item其实是文本）
     * @param initPos 进行初始化的选中item的Pos（第一次进行设置数据源的时候才会调用）
     */
    @JvmOverloads
    fun setData(data: List<String>, initPos: Int = 0) {
        setData(data, listOf(), initPos)
    }

    /**
     * @param tabsSuffix 变动的Suffix
     */
    fun setData(data: List<String>, tabsSuffix: List<String>, initPos: Int = 0) {
        // An empty list throws; a single item is accepted.
        if (data.isEmpty()) throw IllegalArgumentException("设置的item数量必须大于1")
        tabs.clearAndAddAll(data)
        this.tabsSuffix.clearAndAddAll(tabsSuffix)
        // Later calls keep the current selectedPos even if the new list is shorter.
        if (!initialized) {
            initialized = true
            initReselect(initPos)
        }
        // Item count and text widths drive onMeasure, so a relayout is needed as well as a redraw.
        requestLayout()
        invalidate()
    }

    val data: List<String>
        get() = tabs

    val dataSize: Int
        get() = tabs.size

//</editor-fold>

//<editor-fold desc="Customize Config">

    fun setCustomWidth(width: Float) {
        this.customWidth = width
        this.invalidate()
    }

    fun setMaxTextSize(textSizePx: Float) {
        maxTextSize = textSizePx
        // Measured height and item width both come from maxTextSize.
        requestLayout()
    }

//</editor-fold>

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxItemWidth = 0
        textPaint.textSize = maxTextSize
        // Each title is measured together with its suffix. Example: the widest is 60px with
        // padding 10, so items are 80px; three items ask for 240px.
        tabs.forEachIndexed { i, s ->
            var string = s
            if (tabsSuffix.size > i) {
                string += tabsSuffix[i]
            }
            maxItemWidth = max(textPaint.measureText(string).roundToInt(), maxItemWidth)
        }
        maxItemWidth += itemPadding * 2

        setMeasuredDimension(
            getSpecSize(tabs.size * maxItemWidth, widthMeasureSpec),
            getSpecSize(
                (this.maxTextSize + verticalPadding * 2).roundToInt(),
                heightMeasureSpec
            )
        )
    }

    /**
     * UNSPECIFIED keeps the wanted size, AT_MOST caps it at the parent's limit, and EXACTLY takes
     * the parent's size.
     */
    private fun getSpecSize(size: Int, measureSpec: Int): Int {
        var result = size
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        when (specMode) {
            View.MeasureSpec.AT_MOST -> result = specSize.coerceAtMost(size)
            View.MeasureSpec.EXACTLY -> result = specSize
        }
        return result
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null || tabs.size <= 0) return
        // Uses the real width, which can differ from the measured wish, so text may need shrinking
        // below.
        val itemWidth = width.toFloat() / tabs.size

        val itemCount = tabs.size

        if (selectedPos in 0 until itemCount) {
            //指示器跟随滑动
            val rectLeft = (this.selectedPos - xPositionDiff) * itemWidth + rectPadding
            val rectRight = (this.selectedPos + 1 - xPositionDiff) * itemWidth - rectPadding
            // Clamping keeps a dragged or animating indicator inside the view, one item wide at
            // either end.
            slideRect.set(
                rectLeft.coerceIn(rectPadding, width - itemWidth + rectPadding),
                rectPadding,
                rectRight.coerceIn(itemWidth - rectPadding, width - rectPadding),
                height - rectPadding
            )
            canvas.drawRoundRect(slideRect, fifteenDp, fifteenDp, slideRectPaint)
        }

        for (i in tabs.indices) {
            textPaint.color =
                if (i == this.selectedPos) textColorSelected else textColorDefault
            textPaint.typeface =
                if (i == this.selectedPos) ResourceUtil.getMediumFont(context) else ResourceUtil.getDefaultFont(
                    context
                )
            // Reset for every item, so each one shrinks on its own.
            textPaint.textSize = if (isAutoTextSize) {
                DensityUtil.sp2px(context, 13f).toFloat()
            } else {
                maxTextSize
            }
            val suffix: String = if (i < tabsSuffix.size) tabsSuffix[i] else ""
            if (!isAutoTextSize) {
                // Drops the size 1px at a time until title plus suffix fits inside itemWidth minus
                // both paddings, stopping at 1.
                do {
                    if (textPaint.measureText(tabs[i] + suffix) > itemWidth - itemPadding * 2) {
                        textPaint.textSize--
                    } else {
                        break
                    }
                } while (textPaint.textSize > 1)
            }
            val tabWidth = textPaint.measureText(tabs[i] + suffix)
            // Centers the combined title and suffix within the item's slot.
            val fontDiffMargin = (itemWidth - tabWidth) / 2f
            val left = fontDiffMargin + i * itemWidth
            canvas.drawText(
                tabs[i],
                left,
                height / 2f + textPaint.textSize / 3f,
                textPaint
            )
            // The suffix starts where the title ends, at the same size, only its color differs.
            val stringBoundsLeftMargin = textPaint.measureText(tabs[i])
            if (suffix.isNotBlank()) {
                textPaint.color =
                    if (i == this.selectedPos) textColorSuffixSelected else textColorSuffixDefault
                canvas.drawText(
                    suffix,
                    left + stringBoundsLeftMargin,
                    height / 2f + textPaint.textSize / 3f,
                    textPaint
                )
            }
            if (redDotIndex.contains(i)) {
                // Places the dot near the item's top-right corner, inside the padding.
                canvas.drawCircle(
                    (i + 1) * itemWidth - (itemPadding + rectPadding) / 2f,
                    (this.verticalPadding + rectPadding) / 2f,
                    DensityUtil.dp2px(2f).toFloat(),
                    redDotPaint
                )
            }

            // Dividers sit on item boundaries, and the two bounding the selected item (at
            // selectedPos and selectedPos + 1) are skipped so none cuts into the indicator.
            if (i in 1 until tabs.size && i != this.selectedPos + 1 && i != this.selectedPos) {
                // draw divider line
                canvas.drawLine(
                    i * itemWidth,
                    this.dividerMargin,
                    i * itemWidth,
                    this.measuredHeight - this.dividerMargin,
                    dividerPaint
                )
            }
        }
    }

    /**
     * @return 当前Pos下标是否为当前已经选中的Pos下标
     */
    fun isSelectPos(pos: Int): Boolean {
        return this.selectedPos == pos
    }

    fun reselect() {
        postInvalidate()
        onChoiceChangedListener?.onChoiceChanged(selectedPos, false)
    }

    fun getSelectItem(): String {
        return if (selectedPos in 0 until tabs.size) tabs[selectedPos] else ""
    }

    fun initReselect(defaultSelect: Int) {
        this.selectedPos = defaultSelect
        reselect()
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Returning false when disabled or empty lets the parent handle the gesture.
        if (!isEnabled) return false
        if (tabs.size <= 0) return false
        val itemWidth = width.toFloat() / tabs.size
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                val selectLeft = itemWidth * this.selectedPos
                val selectRight = itemWidth * (this.selectedPos + 1)
                // Dragging starts only when the touch lands on the selected item; any other touch
                // is handled as a tap on release.
                if (ev.x in selectLeft..selectRight) {
                    // start dragging the selected item
                    parent.requestDisallowInterceptTouchEvent(true)
                    isDragging = true
                    prevX = ev.x
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Clamping keeps the index inside 0 until size even at the outer edges.
                val fixX = ev.x.coerceIn(rectPadding, width - rectPadding)
                val pos = (fixX / itemWidth).toInt()
                if (isDragging) {
                    // A drag snaps straight to the new item with no animation; CANCEL only resets
                    // the offset and selects nothing.
                    xPositionDiff = 0f
                    invalidate()
                    if (pos != this.selectedPos && ev.action == MotionEvent.ACTION_UP)
                        setSelectedPos(pos, withAnimate = false, byUser = true)
                } else if (pos != this.selectedPos && ev.action == MotionEvent.ACTION_UP) {
                    // A tap on another item moves the indicator with an animation.
                    setSelectedPos(pos, byUser = true)
                }
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val fixX = ev.x.coerceIn(rectPadding, width - rectPadding)
                    // Negative because selectedPos - xPositionDiff is the drawn position. Example:
                    // dragging 50px right with itemWidth 100 gives -0.5, so the indicator sits
                    // half an item to the right.
                    xPositionDiff = -(fixX - prevX) / itemWidth
                    invalidate()
                }
            }
        }
        // Always consumes the event so later events of the gesture arrive here.
        return true
    }

    private fun startAnimate() {
        // Cancelling first stops an older animation from writing xPositionDiff at the same time.
        slideAnimator?.cancel()
        // Without a target this acts as a plain ValueAnimator, running from the current offset to
        // 0 over 300ms and redrawing each frame.
        val animator = ObjectAnimator.ofFloat(xPositionDiff, 0f)
        slideAnimator = animator
        animator.duration = 300
        animator.addUpdateListener {
            xPositionDiff = it.animatedValue as Float
            invalidate()
        }
        animator.start()
    }

    fun interface OnChoiceChangedListener {
        fun onChoiceChanged(pos: Int, byUser: Boolean)
    }

}
