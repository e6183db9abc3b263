/*
 * Draws a row of equal-width text options, each on a selected or unselected background drawable,
 * and lets the user pick one by tapping or by dragging from the current option. The data setter
 * fills tabs and, the first time it runs, selects index 0. onMeasure sizes the row from the widest
 * title, while onDraw splits the actual width evenly. onTouchEvent maps the release point to an
 * index and calls setSelectedPos, which reports the change through onChoiceChangedListener and
 * updates xPositionDiff, an offset in option widths that drags and startAnimate also write before
 * each redraw.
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
import kotlin.math.roundToInt

/**
 * 支持动画的单选View
 * 文字将绘制在选项中央，并且不超出单个选项的宽度
 */
class SingleChoiceView2 @JvmOverloads constructor(context: Context,
                                                 attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {



    /**
     * The JVM name keeps this generated setter from clashing with the explicit
     * setOnChoiceChangedListener function below, which has the same Java signature.
     */
    @set:JvmName("assignOnChoiceChangedListener")
    var onChoiceChangedListener: OnChoiceChangedListener? = null

    // Function form of the setter above (callers write it so).
    fun setOnChoiceChangedListener(value: OnChoiceChangedListener?) {
        this.onChoiceChangedListener = value
    }


    fun setCustomWidth(customWidth: Float) {
        this.customWidth = customWidth
    }

    /**
     * Set by the first data assignment, so only that one resets the selection to 0; later lists
     * keep the current index.
     */
    private var initialized = false
    private var isAutoTextSize: Boolean =false

    private val tabs = ArrayList<String>()
    var itemPadding = DensityUtil.dp2px(10f)

    private var verticalPadding = DensityUtil.dp2px(5f)
    private val rectPadding = 10f
    private val dividerMargin = DensityUtil.dp2px(6f).toFloat()
    private val fifteenDp = DensityUtil.dp2px(6f).toFloat()


    private var slideRect = RectF()
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val redDotPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textColorSelected = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary)
    private val textColorDefault = ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary)
    private val maxTextSize = ResourceUtil.getDimenPixelSize(R.dimen.text_size_single_choice).toFloat()

    private val bgSelectedDrawable = ResourceUtil.getDrawable(context, R.drawable.bg_item_single_choice_view_selected)
    private val bgUnSelectedDrawable = ResourceUtil.getDrawable(context, R.drawable.bg_item_single_choice_view_unselected)

    /**
     * Indices that get a small red dot; a HashSet, so marking an index twice has no extra effect.
     */
    private val redDotIndex = HashSet<Int>()

    private var slideRectPaint = PaintFactory.createPaint(context, 10f, ResourceUtil.getColorFromTheme(context, R.attr.bgSingleChoiceSlideRect))

    private var dividerPaint = PaintFactory.createPaint(context, 10f, ResourceUtil.getColorFromTheme(context, R.attr.bgSingleChoiceSlideDivider))

    private var selectedPosition = 0
    val selectedPos: Int
        get() = selectedPosition
    val childCount: Int
        get() = tabs.size

    /**
     * Offset in option widths: setSelectedPos sets it to new minus old index, drags set it from
     * finger travel, and startAnimate runs it back to 0.
     */
    private var xPositionDiff = 0f

    private var slideAnimator: ValueAnimator? = null


    private var isDragging = false
    private var prevX = 0f

    private var customWidth   = 0f



    var data: List<String>
        get() = tabs
        set(list) {
            // An empty list throws IllegalArgumentException before tabs is touched, so the
            // previous titles stay.
            if (list.isEmpty()) {
                throw IllegalArgumentException("设置的item数量必须大于1")
            }

            tabs.clearAndAddAll(list)
            if (!initialized){
                initialized = true
                // Runs once and selects index 0 through reselect; when reached from init the
                // listener is still null, so nobody is notified.
                initReselect(0)
            }

            requestLayout()
            invalidate()
        }

    init {
        @Suppress("LeakingThis")
        val a = context.obtainStyledAttributes(attrs, R.styleable.SingleChoiceView, defStyleAttr, 0)
        val titleListId = a.getResourceId(R.styleable.SingleChoiceView_titleList, 0)

       // Horizontal padding on each side of a title, with a 10dp fallback; it widens each measured
       // option and narrows the room the text may shrink into.
       itemPadding = a.getDimension(R.styleable.SingleChoiceView_tt_sdk_titlePadding, DensityUtil.dp2px(10F).toFloat()).toInt()
        isAutoTextSize = a.getBoolean(R.styleable.SingleChoiceView_isAutoTextSize,false)
        a.recycle()

        // XML titles go through the data setter, so they get the same empty check and initial
        // selection as a list set from code.
        if (titleListId != 0) {
            val titles = resources.getStringArray(titleListId)
            data = titles.toList()
        }

        textPaint.typeface = ResourceUtil.getDefaultFont(context)
        textPaint.textAlign = Paint.Align.CENTER
        redDotPaint.style = Paint.Style.FILL
        redDotPaint.color = ResourceUtil.getColor(R.color.red_ff41)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxItemWidth = 0
        textPaint.textSize = maxTextSize
        tabs.forEach {
            maxItemWidth = Math.max(textPaint.measureText(it).roundToInt(), maxItemWidth)
        }

        // Every option gets the widest title's width plus both paddings: a widest title of 60px
        // with itemPadding 30px gives 120px, so three titles ask for 360px.
        maxItemWidth += itemPadding * 2


        // all text will be drawn in one line
        val width = maxItemWidth * tabs.size

        setMeasuredDimension(
                getSpecSize(width, widthMeasureSpec),
                getSpecSize((maxTextSize + verticalPadding * 2).roundToInt(), heightMeasureSpec)
        )
    }

    /**
     * get actual size for Draw
     */
    private fun getSpecSize(size: Int, measureSpec: Int): Int {
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        var result = size
        // EXACTLY takes the parent's size, AT_MOST caps the wanted size (wanting 360 under AT_MOST
        // 300 yields 300), and UNSPECIFIED keeps the wanted size.
        when (specMode) {
            MeasureSpec.EXACTLY ->
                result = specSize
            MeasureSpec.AT_MOST ->
                result = Math.min(specSize, size)
        }
        return result
    }

    /**
     * draw item backgrounds and text
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null ||tabs.size<=0) return
        // Options split the real width, which can differ from the measured wish: with width 300
        // and three options, unitWidth is 100 and option 1's background spans 110 to 190 after the
        // rectPadding inset.
        val unitWidth = width.toFloat() / tabs.size
        for (i in 0 until tabs.size) {
            val rectLeft = i * unitWidth + rectPadding
            val rectRight = (i + 1) * unitWidth - rectPadding
            val backgroundDrawable = if (i == selectedPos) bgSelectedDrawable else bgUnSelectedDrawable
            // The same two drawable instances serve every option, so bounds must be set right
            // before each draw.
            backgroundDrawable.setBounds(rectLeft.toInt(), 0, rectRight.toInt(), height)
            backgroundDrawable.draw(canvas)
            textPaint.color = if (i == selectedPos) textColorSelected else textColorDefault

            // With isAutoTextSize the size stays at 13sp; otherwise it starts at maxTextSize and
            // drops 1px until the title fits in unitWidth minus both paddings, stopping at 1px so
            // the loop always ends.
            textPaint.textSize = if(isAutoTextSize) DensityUtil.sp2px(context, 13f).toFloat() else maxTextSize
            if(!isAutoTextSize){
                while (textPaint.measureText(tabs[i]) > (unitWidth - itemPadding * 2)) {
                    textPaint.textSize -= 1
                    if (textPaint.textSize <= 1f) {
                        break
                    }
                }

            }


            // The paint's CENTER alignment centres the text on the option midpoint, and adding a
            // third of the text size to half the height roughly centres the baseline vertically.
            canvas.drawText(tabs[i], (i + 0.5f) * unitWidth, height / 2f + textPaint.textSize / 3, textPaint)
            if (redDotIndex.contains(i)) {
                canvas.drawCircle(
                        (i + 1) * unitWidth - (itemPadding + rectPadding) / 2,
                        (verticalPadding + rectPadding) / 2,
                        DensityUtil.dp2px(2f).toFloat(),
                        redDotPaint
                )
            }
        }
    }

    fun isSelectPos(pos: Int): Boolean {
        return (this.selectedPos == pos)
    }

    fun markRedDotIndex(index: Int) {
        redDotIndex.add(index)
        postInvalidate()
    }

    fun removeRedDotIndex(index: Int) {
        redDotIndex.remove(index)
        postInvalidate()
    }

    /**
     * Notifies the listener with the current index even when it has not changed.
     */
    fun reselect() {
        postInvalidate()

        onChoiceChangedListener?.onChoiceChanged(selectedPos)
    }

    val selectItem: String
        get() =if ((selectedPos < 0 || selectedPos >= tabs.size)){
            ""
        }else{
            tabs[selectedPos]
        }

    fun initReselect(defaultSelect:Int) {
        selectedPosition = defaultSelect
        reselect()

    }

    @JvmOverloads
    fun setSelectedPos(pos: Int, withAnimate:Boolean = true) {
        // The difference is taken before the index is overwritten: moving from 0 to 2 gives 2.
        xPositionDiff = (pos - selectedPos).toFloat()
        selectedPosition = pos

        onChoiceChangedListener?.onChoiceChanged(selectedPos)

        if (withAnimate) {
            startAnimate()
        } else {
            // A running slide is cancelled first, otherwise its update listener would keep writing
            // xPositionDiff after it was zeroed.
            slideAnimator?.cancel()
            xPositionDiff = 0f
            postInvalidate()
        }
    }

    /**
     * 1. if touch the select rect, move it
     * 2. if touch the other rect, click it
     * 3. if just click the rect, click it
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        if(tabs.size<=0) return false
        val unitWidth = width.toFloat() / tabs.size
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // A drag only starts when the press lands inside the selected option; the parent
                // is then asked not to intercept, so horizontal moves reach this view.
                val cellLeft = selectedPos * unitWidth
                val cellRight = (selectedPos + 1) * unitWidth
                if (cellLeft <= ev.x && ev.x <= cellRight) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isDragging = true
                    prevX = ev.x
                }
            }
            // CANCEL ends the gesture like UP but selects nothing; it only resets the drag offset.
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Clamping keeps the index below tabs.size: with width 300 and unitWidth 100, a
                // release at 299 becomes 290, giving index 2.
                val fixX = ev.x.coerceIn(rectPadding, width - rectPadding)
                val pos = (fixX / unitWidth).toInt()
                if (ev.action == MotionEvent.ACTION_CANCEL) {
                    xPositionDiff = 0f
                    invalidate()
                } else if (isDragging) {
                    xPositionDiff = 0f
                    invalidate()
                    if (pos != selectedPos) {
                        setSelectedPos(pos, false)
                    }
                } else {
                    if (pos != selectedPos) {
                        setSelectedPos(pos, true)
                    }
                }
                isDragging = false
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (isDragging) {
                    val fixX = ev.x.coerceIn(rectPadding, width - rectPadding)
                    // Travel is converted to option widths with the sign flipped: moving 50px
                    // right with unitWidth 100 gives -0.5.
                    xPositionDiff = -(fixX - prevX) / unitWidth
                    invalidate()
                }
            }
        }
        // Events are consumed even when the press misses the selected option, so the later UP
        // still arrives and can select by tap.
        return true
    }

    interface OnChoiceChangedListener {
        fun onChoiceChanged(pos: Int)

        fun onReselected(pos: Int) {

        }
    }

    private fun startAnimate() {
        slideAnimator?.cancel()
        // This runs from the current offset to 0 over 300 ms; the cancel above ensures only one
        // animator writes xPositionDiff.
        val animator = ObjectAnimator.ofFloat(xPositionDiff, 0f)
        slideAnimator = animator
        animator.duration = 300
        animator.addUpdateListener {
            xPositionDiff = it.animatedValue as Float
            invalidate()
        }
        animator.start()
    }
}
