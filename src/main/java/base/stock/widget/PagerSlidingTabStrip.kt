/*
 * Implements a horizontally scrolling tab bar that mirrors a ViewPager or ViewPager2 (through
 * ITabViewPager), or a plain list of titles set by hand. notifyDataSetChanged rebuilds the tab
 * views inside tabsContainer. The private PagerChangeCallback then feeds scroll progress into
 * currentPosition and currentPositionOffset, which onDraw uses to slide the indicator and
 * animateTextSize uses to blend text sizes. currentSelectPosition holds the settled page and is
 * compared with currentPosition to tell the swipe direction. A needReLayout flag postpones the
 * first scroll-to-tab until onLayout, when child positions are known.
 */
package base.stock.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import base.stock.R
import base.stock.drawable.setBlackGoldenText
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import java.util.Locale
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * The view tree is this HorizontalScrollView holding one horizontal LinearLayout, which holds
 * tabsContainer (one child per tab, same index as the page) and then actionsContainer (icon
 * buttons after the tabs).
 */
class PagerSlidingTabStrip @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : HorizontalScrollView(context, attrs, defStyle) {
    fun interface OnTabSelectedListener {
        fun onSelected(pos: Int)
    }

    /**
     * Lets onMeasure hand a tab a minimum width; only children implementing it are resized.
     */
    interface SmartResize {
        fun setSmartWidthAndHeight(width: Int, height: Int)
    }

    /**
     * Both defaults report no title: null text and a zero resource id.
     */
    interface IconTabProvider2 {
        fun getPageTitle(position: Int): String? = null
        @StringRes
        fun getPageTitleResId(position: Int) = 0
    }

    class ActionButton(val icon: Drawable, val onClickListener: View.OnClickListener)

    /**
     * Only currentPosition survives a save and restore; currentSelectPosition is not stored.
     */
    class SavedState : BaseSavedState {
        var currentPosition = 0

        private constructor(parcel: Parcel) : super(parcel) {
            currentPosition = parcel.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)


        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(currentPosition)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Every event is also forwarded to delegatePagerChangeCallback after the strip updates itself.
     */
    private inner class PagerChangeCallback : ViewPager2.OnPageChangeCallback() {
        /**
         * ViewPager2 reports the left page as position while a swipe is between two pages, so
         * position is the page the indicator leaves when moving forward.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            currentPosition = position
            // The raw offset is eased along a quarter circle. Forward, sqrt(1-(x-1)^2) turns 0.5
            // into about 0.87, so the motion front-loads. Backward, 1-sqrt(1-x^2) turns 0.5 into
            // about 0.13.
            currentPositionOffset = when (isScrollingBackward()) {
                true -> backwardInterpolator.getInterpolation(positionOffset)
                false -> forwardInterpolator.getInterpolation(positionOffset)
            }
            Log.d("currentPositionOffset", currentPositionOffset.toString())
            // Scrolls by the raw, not eased, fraction of the current tab's width, so the strip
            // follows the finger linearly.
            scrollToChild(position, (tabsContainer.getChildAt(position).width * positionOffset).toInt())
            animateTextSize()
            invalidate()
            delegatePagerChangeCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            currentPosition = position
            updateTabStyles(true)
            delegatePagerChangeCallback?.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // isPagerIdle gates text-size changes in updateTabStyles, so sizes are only snapped
            // while no swipe is running.
            isPagerIdle = state == ViewPager.SCROLL_STATE_IDLE
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // On idle the pager's current item becomes the settled selection, and the final
                // scroll and full restyle use it.
                currentSelectPosition = pager!!.currentItem
                scrollToChild(currentSelectPosition, 0)
                updateTabStyles(true)
            }
            delegatePagerChangeCallback?.onPageScrollStateChanged(state)
        }
    }

    var delegatePagerChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Index of the tab the indicator starts from; during a swipe it is the left page, not always
     * the selected one.
     */
    var currentPosition = 0
        private set
    /**
     * Eased progress from currentPosition toward currentPosition + 1, from 0 to 1.
     */
    private var currentPositionOffset = 0f
    /**
     * Last settled selection; isScrollingBackward compares currentPosition against it.
     */
    var currentSelectPosition = 0
        private set
    /**
     * 虚拟 Tab 创建回调
     */
    var onTabCreatedListener: ((position: Int, view: View) -> Unit)? = null
    private var pager: ITabViewPager? = null
    private var tabCount = 0
    private var lastScrollX = 0
    private var isPagerIdle = true
    private var minTabWidth = 0
    /**
     * Set by notifyDataSetChanged and cleared by onLayout after the one-time scroll to the current
     * item.
     */
    private var needReLayout = false
    private val pagerChangeCallback: PagerChangeCallback = PagerChangeCallback()

    /**
     * Tab titles. They come from setTabs, or are replaced by the pager's titles when its first
     * title is non-empty.
     */
    val tabs: MutableList<String> = ArrayList()
    private val actions = ArrayList<ActionButton>()
    private val forwardInterpolator = Interpolator { x -> sqrt(1 - (x - 1).toDouble().pow(2.0)).toFloat() }
    private val backwardInterpolator = Interpolator { x -> (1 - sqrt(1 - x.toDouble().pow(2))).toFloat() }
    var onTabSelectedListener: OnTabSelectedListener? = null
        private set

    /**
     * Each of these pixel defaults is converted from dp or sp in init and may then be overridden
     * by XML attributes.
     */
    private var indicatorColor = -0x99999a
    private var shouldSplit = true
    private var scrollOffset = 52
    private var indicatorMode = INDICATOR_MODE_DOT
    private var indicatorHeight = 8
    private var indicatorWidth = -1
    private val indicatorRect by lazy { RectF() }
    private var underlineHeight = 2
    private var dividerPadding = 12
    var tabPaddingLeft = 24
        private set

    var tabPaddingRight = 24
        private set

    private var dividerWidth = 1
    private var tabTextSize = 12f
    private val tabTextGravity = Gravity.CENTER
    private lateinit var tabTextColor: ColorStateList
    private var tabTextSizeHighlight = 0f
    private var tabLayoutId = 0
    var tabBackground = -1
    var isTextAllCaps = false
        private set
    private var tabNumberInScreen = 0f
    private var locale: Locale? = null
    private val tabsContainer = LinearLayout(context)
    private val actionsContainer = LinearLayout(context)
    /**
     * WRAP_CONTENT width and MATCH_PARENT height, shared by every tab whose view has no layout
     * params of its own.
     */
    private val tabLayoutParams = LinearLayout.LayoutParams(-2, -1)
    private val rectPaint by lazy { Paint() }
    private val dividerPaint by lazy { Paint() }
    private var indicatorBottom = 0
    private var indicatorCornerRadius = 0

    companion object {
        var INDICATOR_MODE_DOT = 0
        var INDICATOR_MODE_lINE = 1
        var INDICATOR_MODE_HIDE = 2
        private val ATTRS = intArrayOf(
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.gravity
        )
    }

    /**
     * Nothing is built in the layout preview, so the preview shows an empty scroll view.
     */
    init {
        if (!isInEditMode) {
            val res: Resources = getResources()
            setFillViewport(true)
            setWillNotDraw(false)
            val container = LinearLayout(getContext())
            val linearLayoutList = listOf<LinearLayout>(container, tabsContainer, actionsContainer)
            // All three containers wrap their content horizontally and fill the strip's height.
            for (lineLayout in linearLayoutList) {
                lineLayout.orientation = LinearLayout.HORIZONTAL
                lineLayout.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            container.addView(tabsContainer)
            container.addView(actionsContainer)
            addView(container)
            val dm = res.displayMetrics
            // Turns the field defaults, written in dp or sp, into pixels before the attribute
            // reads below use them as fallbacks.
            scrollOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset.toFloat(), dm).toInt()
            indicatorHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight.toFloat(), dm).toInt()
            underlineHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, underlineHeight.toFloat(), dm).toInt()
            dividerPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerPadding.toFloat(), dm).toInt()
            tabPaddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingLeft.toFloat(), dm).toInt()
            tabPaddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPaddingRight.toFloat(), dm).toInt()
            dividerWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth.toFloat(), dm).toInt()
            tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm)
            val a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip)
            indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor)
            indicatorMode = a.getInt(R.styleable.PagerSlidingTabStrip_pstsIndicatorMode, INDICATOR_MODE_DOT)
            // The indicator mode sets the indicator size. Hide gives zero height and width; any
            // other mode gives 3dp by 16dp, replacing the converted height.
            if (indicatorMode == INDICATOR_MODE_HIDE) {
                indicatorHeight = 0
                indicatorWidth = 0
            } else {
                indicatorHeight = DensityUtil.dp2px(3f)
                indicatorWidth = DensityUtil.dp2px(16f)
            }
            indicatorBottom = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorBottom, indicatorBottom)
            indicatorCornerRadius = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorCorner, indicatorCornerRadius)
            underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight)
            dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding)
            tabPaddingLeft = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeft, tabPaddingLeft)
            tabPaddingRight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingRight, tabPaddingRight)
            tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, tabBackground)
            shouldSplit = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldSplit, shouldSplit)
            scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset)
            isTextAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, isTextAllCaps)
            tabNumberInScreen = a.getFloat(R.styleable.PagerSlidingTabStrip_pstsTabNumberInScreen, tabNumberInScreen)
            val defStyleId = ResourceUtil.getResourceIdFromTheme(context, R.attr.tabBarTextColor)
            // A pstsTextColor attribute wins; otherwise the theme's tabBarTextColor resource is
            // used.
            val resId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTextColor, defStyleId)
            tabTextColor = ResourceUtil.getColorStateList(context, resId)
            tabTextSize = a.getDimension(R.styleable.PagerSlidingTabStrip_pstsTextSize, resources.getDimension(R.dimen.tab_bar_text))
            // Zero disables the enlarged selected-tab size and the size animation in
            // animateTextSize.
            tabTextSizeHighlight = a.getDimension(R.styleable.PagerSlidingTabStrip_pstsTextSizeHighlight, 0f)
            // A non-zero id makes addTextTab inflate this layout for each tab instead of building
            // a TabTextView.
            tabLayoutId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabItemLayout, 0)
            a.recycle()
            rectPaint.apply {
                isAntiAlias = true
                style = Paint.Style.FILL
            }


            dividerPaint.apply {
                isAntiAlias = true
                strokeWidth = dividerWidth.toFloat()
            }

            if (locale == null) {
                locale = getResources().configuration.locale
            }
        }


    }

    /**
     * Takes a copy of the titles and rebuilds at once. If a pager with titles is attached, the
     * rebuild replaces them with the pager's titles.
     */
    fun setTabs(tabs: List<String>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        notifyDataSetChanged()
    }

    /**
     * A null or empty list clears every action button. Otherwise one ImageButton is created per
     * action, in list order.
     */
    fun setActions(actions: List<ActionButton>?) {
        this.actions.clear()
        actionsContainer.removeAllViews()
        if (!CollectionUtil.isEmpty(actions)) {
            this.actions.addAll(actions!!)
            actions.forEach {
                createActionButton(it)
            }
        }
    }

    private fun createActionButton(action: ActionButton) {
        val actionBtn = ImageButton(context)
        actionBtn.setImageDrawable(action.icon)
        actionBtn.setBackgroundColor(Color.TRANSPARENT)
        // The 24 here is raw pixels and is not scaled by density.
        actionBtn.setPadding(24, 0, 24, 0)
        actionBtn.setOnClickListener(action.onClickListener)
        val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        actionsContainer.addView(actionBtn, layoutParam)
    }

    fun setViewPager(pager: ViewPager2) {
        setViewPager(TabViewPagerImpl2(pager))
    }

    fun setViewPager(pager: ViewPager) {
        setViewPager(TabViewPagerImpl(pager))
    }

    /**
     * Registers the strip's own callback on the pager, then rebuilds tabs from the pager's item
     * count.
     */
    fun setViewPager(viewPager: ITabViewPager) {
        this.pager = viewPager
        viewPager.registerOnPageChangeCallback(pagerChangeCallback)
        notifyDataSetChanged()
    }

    /**
     * The listener receives every pager event after the strip has handled it.
     */
    fun setOnPageChangeCallback(listener: ViewPager2.OnPageChangeCallback?) {
        delegatePagerChangeCallback = listener
    }

    /**
     * Removes all tab views and recreates one per item. The pager count is used when a pager is
     * attached, otherwise the size of tabs. With no pager and no titles the container is left
     * empty.
     */
    fun notifyDataSetChanged() {
        tabsContainer.removeAllViews()
        if (this.pager != null) {
            tabCount = pager!!.itemCount
            // Pager titles replace the list only when the first title is non-empty, so titles set
            // through setTabs survive for untitled pagers.
            if (tabCount > 0 && !pager!!.getPageTitle(0).isNullOrEmpty()) {
                tabs.clear()
                for (i in 0 until tabCount) {
                    tabs.add(pager!!.getPageTitle(i).toString())
                }
            }
            var offset = 0
            while (offset < tabCount) {
                addTextTab(offset)
                offset++
            }
            // Only the pager path resets the positions; with a plain list, the previous positions
            // are kept.
            currentPosition = pager!!.currentItem
            currentSelectPosition = currentPosition
        } else if (tabs.isNotEmpty()) {
            tabCount = tabs.size
            var offset = 0
            while (offset < tabCount) {
                addTextTab(offset)
                offset++
            }
        }
        updateTabStyles(true)
        // Scrolling waits for onLayout, because new children have no left or width until laid out.
        needReLayout = true
    }


    /**
     * Runs the postponed scroll to the pager's current item once after a rebuild, then clears the
     * flag so later layouts keep the user's scroll.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (pager != null) {
            if (needReLayout) {
                currentPosition = pager!!.currentItem
                scrollToChild(currentPosition, 0)
                needReLayout = false
            }
        }
    }

    /**
     * The built-in path makes a single-line, centered, medium-weight TabTextView. The
     * custom-layout path inflates tabLayoutId, sets text only if the root is a TextView, and adds
     * a 10dp start margin to every tab except the first.
     */
    private fun addTextTab(position: Int) {
        if (tabLayoutId == 0) {
            val tab = TabTextView(context)
            if (minTabWidth > 0) {
                tab.minWidth = minTabWidth
            }
            tab.gravity = tabTextGravity
            tab.setSingleLine()
            tab.setTextColor(tabTextColor)
            if (tabBackground != -1) {
                tab.setBackgroundResource(tabBackground)
            }
            tab.setTextColor(tabTextColor)
            setBlackGoldenText(tab, tabs[position])
            tab.requestLayout()
            TextViewUtil.setTextMedium(tab, true)
            addTab(position, tab)
        } else {
            val view = ViewUtil.newInstance(this, tabLayoutId)
            if (view is TextView) {
                view.text = tabs[position]
            }
            if (position > 0) {
                // Reuses the inflated view's margin params when it has them, so margins from the
                // layout file other than start are kept.
                var layoutParam: ViewGroup.MarginLayoutParams? = null
                if (view.layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParam = view.layoutParams as ViewGroup.MarginLayoutParams
                }
                if (layoutParam == null) {
                    layoutParam = ViewGroup.MarginLayoutParams(
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT
                    )
                }
                layoutParam.marginStart = DensityUtil.dp2px(10f)
                view.layoutParams = layoutParam
            }
            addTab(position, view)
        }
    }

    /**
     * The click handler captures position, so tabs must be rebuilt whenever their order changes.
     */
    private fun addTab(position: Int, tab: View) {
        tab.isFocusable = true
        tab.setOnClickListener(OnClickListener {
            if (pager != null) {
                // With a pager, selecting the item also triggers PagerChangeCallback; the fields
                // set here give immediate feedback for plain-list strips.
                pager!!.setCurrentItem(position)
            }
            currentPosition = position
            currentSelectPosition = position
            onTabSelectedListener?.onSelected(position)
            updateTabStyles(true)
            invalidate()
        })
        tab.setPadding(tabPaddingLeft, 0, tabPaddingRight, 0)
        // Runs before the view is added, so the listener can still change its padding, layout
        // params or content.
        onTabCreatedListener?.invoke(position, tab)
        tabsContainer.addView(tab, position, tab.layoutParams ?: tabLayoutParams)
    }

    /**
     * 刷新 tab 状态
     * @param forceUpdateSize 是否强制刷新 tab 的字体大小，默认进行缓存优化，不刷新 textSize
     */
    private fun updateTabStyles(forceUpdateSize: Boolean = false) {
        // Marks the tab at currentPosition as selected and sets its size to tabTextSizeHighlight
        // when that is positive; every other tab gets tabTextSize. Only TabTextView children have
        // their size or caps touched.
        for (i in 0 until tabCount) {
            val curTab = i == currentPosition
            val v = tabsContainer.getChildAt(i)
            v.isSelected = curTab
            if (v is TabTextView) {
                val textSize = if (curTab && tabTextSizeHighlight > 0) {
                    tabTextSizeHighlight
                } else {
                    tabTextSize
                }
                // 仅在未滚动或强制刷新时，且字号有变化才更新 textSize
                if ((isPagerIdle || forceUpdateSize) && v.textSize != textSize) {
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                }
                if (isTextAllCaps) {
                    v.setAllCaps(true)
                }
            }
        }
    }

    /**
     * Does nothing when there are no tabs or the index has no child, including negative indexes.
     */
    private fun scrollToChild(position: Int, offset: Int) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return
        }
        val child = tabsContainer.getChildAt(position)
        // position > 0 或者 非第一个 页面滑动过程中引起的滚动
        var newScrollX = (child.left + offset) - (width - child.width) / 2 - (if (position > 0 || offset > 0) scrollOffset else 0)
        // Skips scrollTo when the target equals the current scroll position.
        if (newScrollX != scrollX) {
            // lastScrollX is only written here.
            lastScrollX = newScrollX
            scrollTo(newScrollX, 0)
        }
    }


    /**
     * Before the normal measure, spreads the measured width over the tab count, or over
     * tabNumberInScreen when it is set. Example: 1080 px with tabNumberInScreen 4.5 gives each tab
     * at least 240 px, so half of the fifth tab peeks in.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (shouldSplit || tabNumberInScreen > 0) {
            var childCount = tabsContainer.childCount.toFloat()
            if (tabNumberInScreen > 0) {
                childCount = tabNumberInScreen
            }
            if (childCount > 0) {
                val smartWidth = (View.MeasureSpec.getSize(widthMeasureSpec) / childCount).roundToInt()
                var i = 0
                while (i < tabsContainer.childCount) {
                    val tab = tabsContainer.getChildAt(i)
                    if (tab is SmartResize) {
                        // Height 0 leaves TabTextView at its natural height.
                        tab.setSmartWidthAndHeight(smartWidth, 0)
                    }
                    i++
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Blends sizes during a swipe: the current tab shrinks from highlight to normal while the next
     * grows. Example: 12 px normal, 16 px highlight, offset 0.25 gives 15 px for the current tab
     * and 13 px for the next. It expects the tabs at both positions to be TextViews.
     */
    private fun animateTextSize() {
        if (tabTextSizeHighlight > 0f && tabsContainer.childCount > currentPosition) {
            val currentTab = tabsContainer.getChildAt(currentPosition) as TextView
            // 缩小的变化过程
            val leftTextSize = tabTextSize + (tabTextSizeHighlight - tabTextSize) * (1 - currentPositionOffset)
            if (!leftTextSize.isNaN()) {
                currentTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize.roundToInt().toFloat())
            }
            // The last tab has no next tab, so only the shrinking half applies there.
            val nextTab = if (currentPosition < tabCount - 1) tabsContainer.getChildAt(currentPosition + 1) as TextView else null
            // 放大的变化过程
            val rightTextSize = tabTextSizeHighlight - (tabTextSizeHighlight - tabTextSize) * (1 - currentPositionOffset)
            if (rightTextSize.isNaN()) {
                return
            }
            nextTab?.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize.roundToInt().toFloat())
        }
    }

    /**
     * While swiping back from selected page 3, ViewPager2 reports position 2, so currentPosition <
     * currentSelectPosition holds. Forward swipes report the selected page itself.
     */
    private fun isScrollingBackward(): Boolean {
        return currentPosition < currentSelectPosition
    }

    /**
     * Draws the indicator under the tab at currentPosition and stops if that child is missing, for
     * example after selectTab with an unknown title set it to -1.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isInEditMode || tabCount == 0) {
            return
        }
        val height = height
        rectPaint.color = indicatorColor
        val currentTab: View = tabsContainer.getChildAt(currentPosition) ?: return
        var lineLeft = currentTab.getLeft().toFloat()
        var lineRight = currentTab.getRight().toFloat()
        // A non-negative indicatorWidth gives a fixed-width bar centered on the tab instead of one
        // spanning the whole tab.
        if (indicatorWidth >= 0) {
            lineLeft = (lineRight + lineLeft) / 2 - indicatorWidth / 2f
            lineRight = lineLeft + indicatorWidth
        }
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            val nextTab = tabsContainer.getChildAt(currentPosition + 1)
            var nextTabLeft = nextTab.getLeft().toFloat()
            var nextTabRight = nextTab.getRight().toFloat()
            if (indicatorWidth >= 0) {
                nextTabLeft = (nextTabRight + nextTabLeft) / 2 - indicatorWidth / 2f
                nextTabRight = nextTabLeft + indicatorWidth
            }
            // Line mode stretches the bar. Forward, the right edge follows the offset while the
            // left edge waits until 0.75 and covers the rest in the last quarter; 0.875 gives a
            // left-edge factor of 0.5. Backward, the right edge arrives within the first quarter
            // (0.1 gives 0.4) while the left edge moves linearly.
            if (indicatorMode == INDICATOR_MODE_lINE) {
                if (isScrollingBackward()) {
                    val normalizeOffset = (currentPositionOffset + 0.75f).coerceAtMost(1f).minus(0.75f) / 0.25f
                    lineLeft = currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft
                    lineRight = normalizeOffset * nextTabRight + (1f - normalizeOffset) * lineRight
                } else {
                    val normalizeOffset = (currentPositionOffset - 0.75f).coerceAtLeast(0f) / 0.25f
                    lineLeft = normalizeOffset * nextTabLeft + (1f - normalizeOffset) * lineLeft
                    lineRight = currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight
                }
            } else {
                // Dot and other modes slide both edges linearly, so the bar keeps its width
                // between equal-width tabs.
                lineLeft = currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft
                lineRight = currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight
            }
        }
        // The bar sits indicatorBottom pixels above the strip's bottom edge.
        val lineTop = height - indicatorHeight - indicatorBottom.toFloat()
        val lineBottom = lineTop + indicatorHeight
        setIndicatorRect(lineLeft, lineTop, lineRight, lineBottom)
        // In the black theme a gradient shader spanning the bar is set on the paint; other themes
        // use the flat indicatorColor.
        if (ResourceUtil.isBlackTheme(context)) {
            rectPaint.shader = ViewUtil.getGradientForBlackGolden(lineLeft, lineRight - lineLeft)
        }
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius.toFloat(), indicatorCornerRadius.toFloat(), rectPaint)
    }

    private fun setIndicatorRect(left: Float, top: Float, right: Float, bottom: Float) {
        indicatorRect.left = left
        indicatorRect.top = top
        indicatorRect.right = right
        indicatorRect.bottom = bottom
    }

    fun setOnTabClickListener(onTabSelectedListener: OnTabSelectedListener?) {
        this.onTabSelectedListener = onTabSelectedListener
    }

    /**
     * Moves the selection without touching any pager or listener. Text sizes change here only when
     * the pager is idle, because forceUpdateSize is false.
     */
    fun selectTab(position: Int) {
        currentPosition = position
        currentSelectPosition = position
        scrollToChild(currentSelectPosition, 0)
        updateTabStyles()
        invalidate()
    }

    /**
     * An absent title gives index -1, which skips the scroll and leaves no indicator drawn; an
     * empty list does nothing.
     */
    fun selectTab(tab: String?) {
        if (!CollectionUtil.isEmpty(tabs)) {
            val pos = tabs.indexOf(tab)
            selectTab(pos)
        }
    }

    /**
     * Restores only currentPosition. The scroll itself waits for a pager-driven onLayout.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            super.onRestoreInstanceState(state.getSuperState())
            currentPosition = state.currentPosition
            requestLayout()
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.currentPosition = currentPosition
        return savedState
    }

    /**
     * Any exception thrown by the framework's layout request is caught and passed to
     * L.dumpStackIfNotOnline instead of propagating.
     */
    override fun requestLayout() {
        try {
            super.requestLayout()
        } catch (exception: Exception) {
            L.dumpStackIfNotOnline()
        }
    }

    /**
     * Default tab view. The width given by the strip's onMeasure acts as a floor over the text's
     * own measured size.
     */
    class TabTextView(context: Context?) : androidx.appcompat.widget.AppCompatTextView(context!!), SmartResize {
        private var smartHeight = 0
        private var smartWidth = 0

        init {
            // Each tab renders into a software layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Takes the larger of the smart size and the text's own size, so long titles still
            // widen past the even share.
            setMeasuredDimension(max(smartWidth, measuredWidth), max(smartHeight, measuredHeight))
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
        }

        override fun setSmartWidthAndHeight(width: Int, height: Int) {
            smartWidth = width
            smartHeight = height
        }
    }

    /**
     * Returns an empty string when there are no titles or currentSelectPosition is out of range.
     */
    fun getSelectedTabString(): String {
        return if (!CollectionUtil.isEmpty(tabs) && currentSelectPosition >= 0 && currentSelectPosition < tabs.size) tabs[currentSelectPosition] else ""
    }

    fun getTabSize(): Int {
        // Counts the title list, which can differ from the number of tab views when the pager's
        // titles were not used.
        return tabs.size
    }

    /**
     * Returns null for an index with no tab view.
     */
    fun getTabChildAt(position: Int): View? {
        return tabsContainer.getChildAt(position)
    }

}
