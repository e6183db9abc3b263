/*
 * A ViewGroup that hosts a stack of ChartRenderer layers plus one inflated empty-state child,
 * drawing the layers itself in onDraw. Before a draw that follows a change, prepareOffset lets
 * every label renderer claim margin, derives the chartContent rect from what remains and builds
 * matrixOffset, which renderers then use through the IParentView transform and map methods. Calls
 * to invalidate or notifyDataChanged clear isPrepared, so margins and matrices are rebuilt on the
 * next draw. highlight and highlightClear push one shared Highlight, or null, to every renderer
 * and report it to highlightChangedListener.
 */
package com.quaroza.chart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import base.stock.tools.FontScaleType
import base.stock.tools.FontScaleUtil
import base.stock.tools.gone
import base.stock.tools.isVisible
import base.stock.tools.visible
import com.quaroza.chart.animator.ChartAnimator
import com.quaroza.chart.config.ChartConfig
import com.quaroza.chart.data.Highlight
import com.quaroza.chart.interfaces.IParentView
import com.quaroza.chart.listener.ChartContentPreparedListener
import com.quaroza.chart.listener.ChartHighlightChangedListener
import com.quaroza.chart.listener.ChartOnClickListener
import com.quaroza.chart.listener.ChartOnTouchListener
import com.quaroza.chart.renderer.ChartRenderer
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer
import com.quaroza.chart.utils.RendererAlign
import com.quaroza.tigerchart.R

/**
 * Description: 使用 matrixOffset 手动设置内部 renderer的坐标系偏移
 */
open class Chart : ViewGroup, IParentView {
    /**
     * Insertion order is the order each pass in onDraw visits them, so later renderers paint over
     * earlier ones within a pass.
     */
    private val renderers = mutableListOf<ChartRenderer<*>>()
    /**
     * Updated once per draw, after offsets are prepared and before any renderer paints.
     */
    private val connectors = mutableListOf<RendererAlign>()
    private var chartContentPreparedListener: ChartContentPreparedListener? = null
    var chartContent: RectF = RectF()
        protected set        //图形的可用区域 Rect
    /**
     * Maps renderer coordinates into view pixels by moving the origin to the bottom-left corner of
     * chartContent; rebuilt in prepareOffset.
     */
    private var matrixOffset = Matrix()
    private var matrixAnimator = Matrix()
    private var matrixTouch = Matrix()
    private var highlight: Highlight? = null
    private var onTouchListener = ChartOnTouchListener(this)
    private var onClickListener: ChartOnClickListener? = null
    @set:JvmName("assignHighlightChangedListener")
    var highlightChangedListener: ChartHighlightChangedListener? = null
    fun setHighlightChangedListener(value: ChartHighlightChangedListener?) {
        this.highlightChangedListener = value
    }
    /**
     * One animator shared by every added renderer; each frame only requests a redraw.
     */
    private var animator = ChartAnimator { onAnimatorUpdate(it) }
    /**
     * Last positive height passed through setLayoutParams; -1 means none, which keeps the height
     * swap in getLayoutParams off.
     */
    private var originLayoutHeight = -1
    private var isPlayedAni = false
    @set:JvmName("assignEmptyLayoutId")
    var emptyLayoutId: Int = ChartConfig.EMPTY_VIEW_LAYOUT
        set(value) {
            // The old empty view is found by its tag, which equals the previous id, and removed
            // before the new layout is inflated and tagged with the new value.
            findViewWithTag<View>(field)?.let { removeView(it) }
            field = value
            setEmptyView(field)
        }
    fun setEmptyLayoutId(value: Int) {
        this.emptyLayoutId = value
    }
    private var emptyChartHeight = -1
    @set:JvmName("assignTopOffset")
    var topOffset: Int = ChartConfig.PADDING_OFFSET_TOP
    fun setTopOffset(value: Int) {
        this.topOffset = value
    }

    /**
     * This constructor neither installs the touch listener, calls setWillNotDraw(false) nor
     * inflates the empty view, so getEmptyView finds nothing until emptyLayoutId is set.
     */
    constructor(context: Context) : super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal))

    constructor(context: Context, attrs: AttributeSet?) : super(FontScaleUtil.createContextWithMaxScale(context, FontScaleType.Normal), attrs) {
        setOnTouchListener(onTouchListener)
        setWillNotDraw(false)
        val array = context.obtainStyledAttributes(attrs, R.styleable.Chart)
        // -1 when the attribute is absent, which disables the empty-height swap in
        // getLayoutParams.
        emptyChartHeight = array.getDimensionPixelSize(R.styleable.Chart_emptyViewHeight, -1)
        array.recycle()
        setEmptyView(emptyLayoutId)
        reset()
    }

    private fun onAnimatorUpdate(it: ValueAnimator) = postInvalidate()

    private fun getEmptyView(): View? = findViewWithTag(emptyLayoutId)

    private fun showEmptyView() {
        getEmptyView()?.visible()
        requestLayout()
    }

    private fun hideEmptyView() {
        getEmptyView().gone()
        requestLayout()
    }

    /**
     * Runs at most once between invalidations.
     */
    private fun prepareOffset() {
        if (isPrepared) return
        var offsetLeft = 0
        var offsetTop = topOffset
        var offsetRight = 0
        var offsetBottom = 0
        // Each label renderer receives the running margin and returns the new one, so margins
        // accumulate across all renderers in list order, the top edge starting from topOffset.
        renderers.forEach {
            for (i in 0 until it.getLabelRendererSize()) {
                val renderer = it.getLabelRenderer(i)
                offsetTop = renderer.getTopOffset(offsetTop)
                offsetBottom = renderer.getBottomOffset(offsetBottom)
                offsetRight = renderer.getRightOffset(offsetRight)
                offsetLeft = renderer.getLeftOffset(offsetLeft)
            }
        }
        // Example: measured 1000x600 with left 40, right 60, top 20, bottom 30 gives chartContent
        // (40, 20, 940, 570).
        val chartWidth = measuredWidth - offsetLeft - offsetRight
        val chartHeight = measuredHeight - offsetTop - offsetBottom
        //各renderer需要占用的offset处理完毕，生成整体chart的宽度
        chartContent.set(offsetLeft.toFloat(), offsetTop.toFloat(), (offsetLeft + chartWidth).toFloat(), (offsetTop + chartHeight).toFloat())
        chartContentPreparedListener?.prepare(chartContent)

        matrixOffset.reset()
        // Origin goes to (chartContent.left, chartContent.bottom), in the example (40, 570), since
        // measuredHeight - offsetBottom equals offsetTop + chartHeight.
        matrixOffset.postTranslate(chartContent.left, (measuredHeight - offsetBottom).toFloat())
        // Renderers prepare only after chartContent and matrixOffset are final, so prepareMatrix
        // sees this pass's content rect.
        renderers.forEach {
            it.prepare()
            it.prepareMatrix(chartContent)
        }
        isPrepared = true
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Every child, normally just the empty view, fills the whole chart; renderers are not
        // child views.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A new size changes the available area, so offsets and matrices are rebuilt on the next
        // draw.
        notifyDataChanged()
    }

    fun addRenderer(renderer: ChartRenderer<*>) {
        // The renderer reaches back through parentView for the transform and notify calls.
        renderer.parentView = this
        renderer.animator = animator
        renderers.add(renderer)
        renderer.notifyDataChanged()
        hideEmptyView()
    }

    /**
     * 首先确保存有 layoutParams height 属性，在 getLayoutParams 时判断空态视图是否显示，来动态返回不同的 height。
     */
    override fun setLayoutParams(params: LayoutParams?) {
        super.setLayoutParams(params)
        // Only a positive height is remembered; MATCH_PARENT and WRAP_CONTENT are negative and
        // leave originLayoutHeight unchanged.
        if (layoutParams.height > 0) {
            originLayoutHeight = layoutParams.height
        }
    }

    override fun getLayoutParams(): LayoutParams {
        val lp = super.getLayoutParams()
        // Example: with a laid-out height of 400 and emptyViewHeight 120, the params report 120
        // while the empty view is visible and 400 otherwise; the params object itself is modified.
        if (originLayoutHeight > 0 && emptyChartHeight > 0) {
            lp.height = if (getEmptyView().isVisible()) emptyChartHeight else originLayoutHeight
        }
        return lp
    }

    fun setChartRenderer(renderer: ChartRenderer<*>) {
        // Clears highlight, renderers and connectors and shows the empty view, which addRenderer
        // then hides again.
        reset()
        addRenderer(renderer)
    }

    /** The first renderer; setting one replaces all (as [setChartRenderer]). */
    @set:JvmName("assignChartRenderer")
    var chartRenderer: ChartRenderer<*>?
        get() = renderers.firstOrNull()
        set(value) {
            reset()
            value?.let { addRenderer(it) }
        }

    fun setChartContentPreparedListener(chartContentPreparedListener: ChartContentPreparedListener) {
        this.chartContentPreparedListener = chartContentPreparedListener
    }


    override fun transformPath(path: Path) {
        // Applies only the offset matrix, unlike mapRectOffset, which also applies the animator
        // and touch matrices.
        path.transform(matrixOffset)
    }

    fun animateXY() {
        animator.animateXY(1500, 1500)
    }

    /**
     * 只动画一次
     */
    fun animateXYOnce() {
        // isPlayedAni is never cleared, not even by reset, so later calls do nothing for the life
        // of this view.
        if (!isPlayedAni) {
            animateXY()
            isPlayedAni = true
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Offsets are prepared first so connectors and renderers all see this draw's chartContent.
        prepareOffset()
        connectors.forEach {
            it.update()
        }
        //renderer 多层  background;
        renderers.forEach {
            it.onDrawBackGround(canvas)
        }

        renderers.forEach {
            it.onDrawChart(canvas)
        }

        renderers.forEach {
            it.onDrawLabels(canvas)
        }

        renderers.forEach {
            it.onDrawAddition(canvas)
        }

        renderers.forEach {
            it.onDrawHighlight(canvas)
        }
    }

    fun highlight(x: Float, y: Float) {
        // The same Highlight instance is reused and handed to every renderer, so a renderer
        // holding it sees later position changes.
        if (highlight == null) {
            highlight = Highlight(x, y)
        } else {
            highlight?.setPosition(x, y)
        }
        renderers.forEach {
            it.setHighlight(highlight)
        }
        highlightChangedListener?.onHighlightChanged(this, x, y)
        // invalidate also clears isPrepared, so moving the highlight rebuilds offsets on the next
        // draw.
        invalidate()
    }

    fun highlightClear() {
        renderers.forEach {
            it.setHighlight(null)
        }
        highlightChangedListener?.onHighlightClear(this)
        invalidate()
    }

    /**
     * 是否点击到 图上点Entry 或 它周围的一块区域Zone（次方法不会改变highlight的位置）
     */
    fun isHighlightHitSameEntryOrZone(x: Float, y: Float): Boolean {
        // True as soon as any renderer reports a hit; later renderers are not asked.
        renderers.forEach {
            if (it.isHighlightHitSameEntryOrZone(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * 是否点击在了浮窗那一块区域
     */
    fun isHighlightDialogClick(x: Float, y: Float): Boolean {
        var targetRenderer: FloatMarkerHighlightRenderer? = null
        // If several FloatMarkerHighlightRenderer instances exist, the last one found across all
        // renderers is the one tested.
        renderers.forEach {
            it.highlightLineRenderers.forEach {
                if (it is FloatMarkerHighlightRenderer) {
                    targetRenderer = it
                }
            }
        }
        if (targetRenderer != null) {
            return targetRenderer!!.isHighlightHitSameZone(Highlight(x, y))
        }
        return false
    }

    override fun mapRectOffset(rect: RectF) {
        // Applied in order offset, animator, touch; mapPointsOffset below skips the animator
        // matrix.
        matrixOffset.mapRect(rect)
        matrixAnimator.mapRect(rect)
        matrixTouch.mapRect(rect)
    }

    override fun mapPointsOffset(src: FloatArray) {
        matrixOffset.mapPoints(src)
        matrixTouch.mapPoints(src)
    }

    fun setMatrixTouch(matrixTouch: Matrix) {
        this.matrixTouch = matrixTouch
    }

    internal var tmp = Matrix()

    override fun invert(pts: FloatArray) {
        // Undoes mapPointsOffset in reverse order, touch first, then offset, reusing tmp instead
        // of allocating.
        matrixTouch.invert(tmp)
        tmp.mapPoints(pts)
        matrixOffset.invert(tmp)
        tmp.mapPoints(pts)
    }


    fun addConnector(connector: RendererAlign) {
        connectors.add(connector)
    }

    fun reset() {
        // Notifies highlightChangedListener of the clear, unlike resetWithoutEmptyView, which also
        // leaves the empty view as it is.
        highlightClear()
        renderers.clear()
        connectors.clear()
        showEmptyView()
    }

    fun resetWithoutEmptyView() {
        renderers.clear()
        connectors.clear()
        invalidate()
    }

    private fun setEmptyView(layout: Int) {
        val emptyView = LayoutInflater.from(context).inflate(layout, this, false)
        // Tagged with the current emptyLayoutId so getEmptyView and the emptyLayoutId setter can
        // find it again.
        emptyView.tag = emptyLayoutId
        addView(emptyView)
    }

    private var isPrepared = false           //为 false 时在下次绘制前重新计算偏移

    override fun invalidate() {
        isPrepared = false
        super.invalidate()
    }

    override fun notifyDataChanged() {
        isPrepared = false
        // postInvalidate lets this be called from a non-UI thread.
        postInvalidate()
    }

    fun onChartClick(e: MotionEvent) {
        if (onClickListener != null) {
            // Only the first renderer that resolves pixel data for the touch point reports a
            // click; with no listener the renderers are not queried.
            renderers.forEach {
                val data = it.getPixelData(e.x, e.y)
                if (data != null) {
                    onClickListener?.onClick(data.x, data.y)
                    return
                }

            }
        }
    }

    fun onChartTouchUp() {
        onClickListener?.onTouchUp()
    }

    fun onChartTouchMove(x: Float, y: Float) {
        onClickListener?.onTouchMove(x, y)
    }


    fun setChartOnClickListener(onClickListener: ChartOnClickListener) {
        this.onClickListener = onClickListener
    }

    fun setChartOnTouchListener(onTouchListener: ChartOnTouchListener) {
        // Later setHighlightClearWhenHitSameEntryOrZone calls go to this new listener.
        this.onTouchListener = onTouchListener
        setOnTouchListener(onTouchListener)
    }

    fun setHighlightClearWhenHitSameEntryOrZone(b: Boolean) {
        onTouchListener.setHighlightClearWhenHitSameEntryOrZone(b)
    }

    fun disableTouch() {
        // Only detaches the listener from the view; onTouchListener is kept, so
        // setChartOnTouchListener can re-enable touch.
        setOnTouchListener(null)
    }
}
