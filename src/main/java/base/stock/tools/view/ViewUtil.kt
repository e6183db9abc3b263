/*
 * Helpers over Android views. Where a parameter is nullable, null usually makes the helper return
 * without effect, or with false, 0 or -1. Two pieces of mutable state are shared by every caller:
 * the last click time used by the synchronized isFastClick, and the single CountDownTimer that
 * startCountDown cancels before it starts another. The link helpers build ClickableSpans through
 * linkSpan; the TextView overloads of addLink also install the LinkMovementMethod those spans
 * need. The field checks report failures through setRawError, which recolours, shakes and focuses
 * the field before attaching the error text.
 */
package base.stock.tools.view

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.CycleInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.Checkable
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.LayoutRes
import base.stock.R
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import kotlin.math.abs

/**
 * View helpers shared by the whole SDK: visibility, sizes and margins, compound drawables, links in
 * text, keyboard, dialogs and the checks of number inputs (the verify* functions return true when
 * the input is valid and mark the field with an error otherwise).
 */
object ViewUtil {

    /**
     * Receives the clicked view and the text the span stands for: the matched link text, or the
     * href url for spans made by addHtmlLink.
     */
    fun interface OnClickHyperlinkListener {
        fun onClick(widget: View, linkText: String)
    }

    interface CountDownListener {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    /**
     * Selects the side that setViewPadding changes.
     */
    enum class DIRECTION { Left, Top, Right, Bottom }

    /**
     * Default window for isFastClick, in milliseconds.
     */
    private const val FAST_CLICK_INTERVAL = 500L
    /**
     * elapsedRealtime of the last isFastClick call, shared by all callers. 0 means no call yet, so
     * the first click is never fast.
     */
    private var lastClickTime = 0L
    /**
     * The one count down started by startCountDown. It is cleared by cancelCountDown and when the
     * timer finishes.
     */
    private var countDownTimer: CountDownTimer? = null

    // region visibility
    @JvmStatic
    fun setVisibleOrGone(view: View?, visible: Boolean) {
        // GONE frees the view's layout space, while INVISIBLE in setVisibleOrInvisible keeps it.
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setVisibleOrInvisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE

    /** True when every given view is gone (or missing). */
    @JvmStatic
    fun isGone(vararg views: View?): Boolean = views.all { it == null || it.visibility == View.GONE }

    @JvmStatic
    fun showView(view: View?) = setVisibleOrGone(view, true)

    @JvmStatic
    fun hideView(view: View?) = setVisibleOrGone(view, false)

    @JvmStatic
    fun showViews(vararg views: View?) = views.forEach { setVisibleOrGone(it, true) }

    @JvmStatic
    fun hideViews(vararg views: View?) = views.forEach { setVisibleOrGone(it, false) }

    @JvmStatic
    fun invisibleViews(vararg views: View?) = views.forEach { setVisibleOrInvisible(it, false) }

    /** Sets the enabled state of all given views. */
    @JvmStatic
    fun disableViews(enabled: Boolean, vararg views: View?) = views.forEach { it?.isEnabled = enabled }

    @JvmStatic
    fun setEnabled(view: View?, enabled: Boolean) {
        view?.isEnabled = enabled
    }

    /** Enables or disables a view together with all of its children. */
    @JvmStatic
    fun setGroupEnabled(view: View?, enabled: Boolean) {
        // Recurses depth-first, so nested groups are switched too. A view that is not a ViewGroup
        // ends the recursion.
        view ?: return
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setGroupEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    /**
     * A view that is not Checkable is left as it is.
     */
    @JvmStatic
    fun setChecked(view: View?, checked: Boolean) {
        (view as? Checkable)?.isChecked = checked
    }
    // endregion

    // region inflating
    @JvmStatic
    fun newInstance(context: Context?, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(context).inflate(layoutId, null)

    /**
     * parent!! throws a NullPointerException for a null parent. The parent supplies layout params
     * for the inflated view, but the view is not attached to it.
     */
    @JvmStatic
    fun newInstance(parent: ViewGroup?, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(parent!!.context).inflate(layoutId, parent, false)

    /**
     * The given context is used when present, otherwise the parent's. With a null parent, the
     * layout root's XML layout params are dropped.
     */
    @JvmStatic
    fun newInstance(context: Context?, parent: ViewGroup?, @LayoutRes layoutId: Int): View =
        LayoutInflater.from(context ?: parent?.context).inflate(layoutId, parent, false)

    /**
     * The typed overloads cast to T unchecked, so a wrong T fails with a ClassCastException where
     * the caller uses the result, not inside this method. They are named newTypedInstance on the
     * JVM because, once erased, they would share the signatures of the View-returning overloads.
     */
    @JvmStatic
    @JvmName("newTypedInstance")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> newInstance(context: Context?, @LayoutRes layoutId: Int): T =
        LayoutInflater.from(context).inflate(layoutId, null) as T

    @JvmStatic
    @JvmName("newTypedInstance")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> newInstance(parent: ViewGroup?, @LayoutRes layoutId: Int): T =
        LayoutInflater.from(parent!!.context).inflate(layoutId, parent, false) as T

    @JvmStatic
    @JvmName("newTypedInstance")
    @Suppress("UNCHECKED_CAST")
    fun <T : View> newInstance(context: Context?, parent: ViewGroup?, @LayoutRes layoutId: Int): T =
        LayoutInflater.from(context ?: parent?.context).inflate(layoutId, parent, false) as T
    // endregion

    // region clicks
    @JvmStatic
    fun isFastClick(): Boolean = isFastClick(FAST_CLICK_INTERVAL, true)

    @JvmStatic
    fun isFastClick(showTips: Boolean): Boolean = isFastClick(FAST_CLICK_INTERVAL, showTips)

    @JvmStatic
    fun isFastClick(interval: Long): Boolean = isFastClick(interval, true)

    /**
     * True when this click comes less than [interval] ms after the previous one (any caller). The
     * time of every click is kept, so a burst of taps stays "fast" until a pause. [showTips] adds a
     * hint toast on test builds.
     */
    @JvmStatic
    @Synchronized
    fun isFastClick(interval: Long, showTips: Boolean): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The range 0 until interval also keeps a negative gap from counting as fast. Example with
        // interval 500: clicks at 1000 and 1300 are 300 apart, so the second is fast. A third
        // click at 1900 is measured from 1300, so its 600 ms gap is not fast.
        val fast = lastClickTime != 0L && now - lastClickTime in 0 until interval
        lastClickTime = now
        if (fast && showTips) {
            Toasts.showIfNotOnline("fast click ignored")
        }
        return fast
    }

    /** True when the touch moved beyond the system touch slop from (x, y). */
    @JvmStatic
    fun isTouchSlop(event: MotionEvent?, x: Float, y: Float): Boolean {
        event ?: return false
        // The slop comes from the application context and is scaled for screen density. Each axis
        // is tested on its own, so a move of slop + 1 px in x alone counts.
        val slop = ViewConfiguration.get(base.stock.tools.component.AndroidUtil.getContext()).scaledTouchSlop
        return abs(event.x - x) > slop || abs(event.y - y) > slop
    }

    @JvmStatic
    fun isPointInsideView(x: Double, y: Double, view: View?): Boolean = isPointInsideView(x.toFloat(), y.toFloat(), view)

    @JvmStatic
    fun isPointInsideView(x: Float, y: Float, view: View?): Boolean {
        // A hidden or detached view never contains the point.
        if (view == null || !view.isShown) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // The test uses screen coordinates with inclusive edges, so a point at exactly left +
        // width still counts. x and y must therefore be screen coordinates, such as
        // MotionEvent.rawX and rawY, not coordinates local to the view.
        return x >= location[0] && x <= location[0] + view.width && y >= location[1] && y <= location[1] + view.height
    }
    // endregion

    // region sizes, margins and padding
    @JvmStatic
    fun setViewHeight(view: View?, height: Int) {
        view ?: return
        // A view without layout params gets new ViewGroup.LayoutParams that match the parent's
        // width. Existing params keep their type and other fields.
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        lp.height = height
        view.layoutParams = lp
    }

    @JvmStatic
    fun setViewWidth(view: View?, width: Int) {
        view ?: return
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.width = width
        view.layoutParams = lp
    }

    @JvmStatic
    fun setWidth(view: View?, width: Int) = setViewWidth(view, width)

    @JvmStatic
    fun setViewWH(view: View?, width: Int, height: Int) {
        view ?: return
        val lp = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        lp.width = width
        lp.height = height
        view.layoutParams = lp
    }

    @JvmStatic
    fun setViewWidthMatchParent(view: View?) = setViewWidth(view, ViewGroup.LayoutParams.MATCH_PARENT)

    @JvmStatic
    fun setViewWeight(view: View?, weight: Float) {
        // Only a view whose params are LinearLayout.LayoutParams gets a weight; any other view is
        // left untouched.
        val lp = view?.layoutParams as? LinearLayout.LayoutParams ?: return
        lp.weight = weight
        view.layoutParams = lp
    }

    /** Height = width / ratio, the width taken once the view is laid out (screen width before). */
    @JvmStatic
    fun setViewHeightByRatio(view: View?, ratio: Double) {
        view ?: return
        val apply = {
            val width = if (view.width > 0) view.width else DensityUtil.getScreenWidth()
            setViewHeight(view, (width / ratio).toInt())
        }
        // Example: a 1080 px wide view with ratio 1.78 gets a height of 606 px, since 1080 / 1.78
        // = 606.7 is truncated. A view that is not laid out yet is measured again after post, once
        // layout has usually run.
        if (view.width > 0) apply() else view.post { apply() }
    }

    /**
     * Returns null when the view has no layout params or its params carry no margins; the margin
     * setters then do nothing.
     */
    private fun marginParams(view: View?): ViewGroup.MarginLayoutParams? = view?.layoutParams as? ViewGroup.MarginLayoutParams

    /**
     * Resource 0 gives 0 px without a resource lookup.
     */
    private fun dimen(view: View, dimenRes: Int): Int =
        if (dimenRes == 0) 0 else view.resources.getDimensionPixelSize(dimenRes)

    @JvmStatic
    fun setMarginLeftPixel(view: View?, px: Int) {
        val lp = marginParams(view) ?: return
        lp.leftMargin = px
        // marginStart is set too. MarginLayoutParams prefers a defined start margin over
        // leftMargin when resolving a left-to-right layout, so a start margin set earlier cannot
        // override this value.
        lp.marginStart = px
        // Reassigning the params makes the view request a new layout. Changing the fields alone
        // would not.
        view!!.layoutParams = lp
    }

    @JvmStatic
    fun setMarginTopPixel(view: View?, px: Int) {
        val lp = marginParams(view) ?: return
        lp.topMargin = px
        view!!.layoutParams = lp
    }

    @JvmStatic
    fun setMarginRightPixel(view: View?, px: Int) {
        val lp = marginParams(view) ?: return
        lp.rightMargin = px
        // Mirrors the left setter: marginEnd is set together with rightMargin.
        lp.marginEnd = px
        view!!.layoutParams = lp
    }

    @JvmStatic
    fun setMarginBottomPixel(view: View?, px: Int) {
        val lp = marginParams(view) ?: return
        lp.bottomMargin = px
        view!!.layoutParams = lp
    }

    /** Margins given as dimension resources; 0 means no margin. */
    @JvmStatic
    fun setMarginLeft(view: View?, dimenRes: Int) {
        view ?: return
        setMarginLeftPixel(view, dimen(view, dimenRes))
    }

    @JvmStatic
    fun setMarginTop(view: View?, dimenRes: Int) {
        view ?: return
        setMarginTopPixel(view, dimen(view, dimenRes))
    }

    @JvmStatic
    fun setMarginRight(view: View?, dimenRes: Int) {
        view ?: return
        setMarginRightPixel(view, dimen(view, dimenRes))
    }

    @JvmStatic
    fun setViewPadding(view: View?, direction: DIRECTION, px: Int) {
        view ?: return
        when (direction) {
            // Each branch passes the current padding for the other three sides, so only the chosen
            // side changes.
            DIRECTION.Left -> view.setPadding(px, view.paddingTop, view.paddingRight, view.paddingBottom)
            DIRECTION.Top -> view.setPadding(view.paddingLeft, px, view.paddingRight, view.paddingBottom)
            DIRECTION.Right -> view.setPadding(view.paddingLeft, view.paddingTop, px, view.paddingBottom)
            DIRECTION.Bottom -> view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, px)
        }
    }

    @JvmStatic
    fun setViewHorizontalPadding(view: View?, px: Int) {
        view?.setPadding(px, view.paddingTop, px, view.paddingBottom)
    }

    @JvmStatic
    fun getLocationOnScreen(view: View): IntArray {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return location
    }

    /** Location on screen without the status bar, i.e. within the visible display frame. */
    @JvmStatic
    fun getRealLocationOfViewOnScreen(view: View): IntArray {
        val location = getLocationOnScreen(view)
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        // Example: a view at screen y 300, in a window whose visible frame starts below a 72 px
        // status bar, gets y 228. x is left as it is.
        location[1] -= frame.top
        return location
    }

    /** Puts [first] before [second] in [parent] when they stand the other way round. */
    @JvmStatic
    fun ensureChildenOrder(parent: ViewGroup?, first: View?, second: View?) {
        if (parent == null || first == null || second == null) return
        val i = parent.indexOfChild(first)
        val j = parent.indexOfChild(second)
        // A missing child, or children already in order, leave the parent unchanged. Example:
        // children [B, A] with first = A gives i = 1 and j = 0, so A is removed and reinserted at
        // B's index 0, giving [A, B].
        if (i < 0 || j < 0 || i < j) return
        parent.removeView(first)
        parent.addView(first, parent.indexOfChild(second))
    }

    @JvmStatic
    fun setBackground(view: View?, drawable: Drawable?) {
        view?.background = drawable
    }

    @JvmStatic
    fun setEmptyView(listView: AbsListView?, emptyView: View?) {
        listView?.emptyView = emptyView
    }

    @JvmStatic
    fun expandAllGroups(listView: ExpandableListView?) = expandAllGroups(listView, -1)

    /** Expands every group, or only group [onlyGroup] when it is 0 or more. */
    @JvmStatic
    fun expandAllGroups(listView: ExpandableListView?, onlyGroup: Int) {
        val adapter = listView?.expandableListAdapter ?: return
        for (i in 0 until adapter.groupCount) {
            // Any negative onlyGroup expands every group. An index at or past groupCount expands
            // none.
            if (onlyGroup < 0 || onlyGroup == i) listView.expandGroup(i)
        }
    }

    /**
     * Measures every item without constraint and returns the largest measured width; an adapter
     * with no items gives 0. A throwaway FrameLayout serves as the parent.
     */
    @JvmStatic
    fun measureContentWidth(context: Context?, adapter: android.widget.Adapter?): Int {
        adapter ?: return 0
        var maxWidth = 0
        var itemView: View? = null
        var itemType = 0
        // A null context returns 0 before any item view is built.
        val parent = android.widget.FrameLayout(context ?: return 0)
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        for (i in 0 until adapter.count) {
            val type = adapter.getItemViewType(i)
            // One view is reused as convertView while the item type stays the same, and is dropped
            // when the type changes. This way the adapter never gets a recycled view of another
            // type.
            if (type != itemType) {
                itemType = type
                itemView = null
            }
            itemView = adapter.getView(i, itemView, parent)
            itemView.measure(spec, spec)
            maxWidth = maxOf(maxWidth, itemView.measuredWidth)
        }
        return maxWidth
    }

    @JvmStatic
    fun addOnGlobalLayoutListener(observer: ViewTreeObserver?, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        // Adding to or removing from a ViewTreeObserver that is no longer alive throws an
        // IllegalStateException, so such an observer is skipped.
        if (observer != null && observer.isAlive && listener != null) observer.addOnGlobalLayoutListener(listener)
    }

    @JvmStatic
    fun removeOnGlobalLayoutListener(observer: ViewTreeObserver?, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        if (observer != null && observer.isAlive && listener != null) observer.removeOnGlobalLayoutListener(listener)
    }
    // endregion

    // region text
    @JvmStatic
    fun setTextSize(textView: TextView?, dimenRes: Int) {
        textView ?: return
        // getDimension already returns pixels for the current density, so the size is applied in
        // px to avoid scaling it twice.
        textView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textView.resources.getDimension(dimenRes))
    }

    /** px: a size in pixels, as a dimension attribute gives it. */
    @JvmStatic
    fun setTextSize(textView: TextView?, px: Float) {
        textView?.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, px)
    }

    @JvmStatic
    fun setTypeface(textView: TextView?, bold: Boolean) {
        // Both cases use the default family, replacing any typeface the view had.
        textView?.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** position: 0 left, 1 top, 2 right, 3 bottom; resId 0 removes the drawables. */
    @JvmStatic
    fun setTextViewDrawable(textView: TextView?, resId: Int, position: Int) {
        textView ?: return
        val drawable = if (resId == 0) null else ResourceUtil.getDrawable(textView.context, resId)
        val d = arrayOfNulls<Drawable>(4)
        if (position in 0..3) d[position] = drawable
        // All four slots start null, so the chosen drawable is set and the other three are
        // cleared. A position outside 0..3 clears all four.
        textView.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3])
    }

    /** The same with a drawable (null removes the drawables). */
    @JvmStatic
    fun setTextViewDrawable(textView: TextView?, drawable: Drawable?, position: Int) {
        textView ?: return
        val d = arrayOfNulls<Drawable>(4)
        if (position in 0..3) d[position] = drawable
        textView.setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], d[2], d[3])
    }

    /** Like [setTextViewDrawable] with the drawable read from a theme attribute. */
    @JvmStatic
    fun setTextViewDrawableByAttr(textView: TextView?, attr: Int, position: Int) {
        textView ?: return
        // Attribute 0 means no drawable. Otherwise the theme attribute is first resolved to a
        // drawable resource id.
        setTextViewDrawable(textView, if (attr == 0) 0 else ResourceUtil.getResourceIdFromTheme(textView.context, attr), position)
    }

    @JvmStatic
    fun setTextViewDrawables(textView: TextView?, left: Drawable?, top: Drawable?, right: Drawable?, bottom: Drawable?) {
        textView?.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    @JvmStatic
    fun hasTextViewDrawable(textView: TextView?, position: Int): Boolean {
        val drawables = textView?.compoundDrawables ?: return false
        // compoundDrawables is ordered left, top, right, bottom, matching the positions of
        // setTextViewDrawable. The range is checked before indexing.
        return position in 0..3 && drawables[position] != null
    }

    /**
     * Measures the view's current text; a null or empty text gives 0.
     */
    @JvmStatic
    fun getTextWidth(textView: TextView?): Float = getTextWidth(textView, textView?.text?.toString())

    @JvmStatic
    fun getTextWidth(textView: TextView?, text: String?): Float {
        if (textView == null || text.isNullOrEmpty()) return 0f
        // Compound padding covers the padding plus any drawable and drawable padding on that side.
        // The sum is therefore the width the view needs to show the text on one line.
        return textView.paint.measureText(text) + textView.compoundPaddingLeft + textView.compoundPaddingRight
    }

    /** The first [len] characters of [str]. */
    @JvmStatic
    fun getStringWithLen(str: String?, len: Int): String {
        str ?: return ""
        // Example: with len 3, "abcdef" becomes "abc", while "ab" is returned unchanged.
        return if (str.length <= len) str else str.substring(0, len)
    }

    /**
     * The largest size in [min]..[max] (px, by [step]) at which [text] fits in [width] px on one
     * line, or -1 when even [min] does not fit.
     */
    @JvmStatic
    fun findLargestTextSizeWhichFits(text: CharSequence?, width: Int, min: Int, max: Int, step: Int, paint: Paint): Float {
        if (text.isNullOrEmpty() || step <= 0) return -1f
        // A copy of the paint is sized and measured, so the caller's paint keeps its text size.
        val p = Paint(paint)
        var size = max
        while (size >= min) {
            p.textSize = size.toFloat()
            if (p.measureText(text, 0, text.length) <= width) return size.toFloat()
            // Sizes are tried from max downwards, so the first one that fits is the largest.
            // Example: max 20, min 10 and step 4 try 20, 16 and 12. If 12 is the first to fit it
            // is returned, and 10 is never tried.
            size -= step
        }
        return -1f
    }

    /**
     * The largest size in [min]..[max] (by [step]) at which [text] fits in the box [width] x
     * [height]; its bounds are left in [bounds]. Returns -1 when nothing fits.
     */
    @JvmStatic
    fun findLargestTextSizeWhichFits(
        text: CharSequence?, width: Int, height: Int, min: Float, max: Float, step: Float,
        paint: TextPaint, bounds: Rect?
    ): Float {
        if (text.isNullOrEmpty() || step <= 0f) return -1f
        val p = TextPaint(paint)
        val r = bounds ?: Rect()
        var size = max
        while (size >= min) {
            p.textSize = size
            p.getTextBounds(text.toString(), 0, text.length, r)
            val w = p.measureText(text, 0, text.length)
            // The height is the font's top-to-bottom line height, not the glyph bounds. A height
            // of 0 or less leaves height unchecked.
            val h = p.fontMetricsInt.let { it.bottom - it.top }
            if (w <= width && (height <= 0 || h <= height)) {
                // Unlike the single-line variant, a fitting size is written back into the caller's
                // paint. When nothing fits, bounds hold the text bounds at the last size tried.
                paint.textSize = size
                return size
            }
            size -= step
        }
        return -1f
    }

    /** A black-golden horizontal gradient from [start] over [width] px. */
    @JvmStatic
    fun getGradientForBlackGolden(start: Float, width: Float): Shader =
        LinearGradient(start, 0f, start + width, 0f, Color.parseColor("#F9DFB3"), Color.parseColor("#C7A069"), Shader.TileMode.CLAMP)
    // endregion

    // region links in text
    private fun linkSpan(link: String, color: Int, underline: Boolean, listener: OnClickHyperlinkListener?) =
        object : ClickableSpan() {
            // The span only knows the text it stands for, not where it sits in the text.
            override fun onClick(widget: View) {
                listener?.onClick(widget, link)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super.updateDrawState has already set the paint's link colour and an underline.
                // Colour 0 keeps that link colour, and the next line replaces the underline
                // choice.
                if (color != 0) ds.color = color
                ds.isUnderlineText = underline
            }
        }

    private fun defaultLinkColor(): Int = ResourceUtil.getColor(R.color.text_link2)

    /** Makes every occurrence of each key in [text] a link that calls its listener. */
    @JvmStatic
    fun addLink(text: CharSequence?, links: Map<String, OnClickHyperlinkListener?>?, color: Int, underline: Boolean): CharSequence {
        // The search runs on the plain string, and the spans go on a SpannableString copy that
        // keeps any spans already in text.
        val ss = SpannableString(text ?: "")
        val s = ss.toString()
        links?.forEach { (link, listener) ->
            if (link.isEmpty()) return@forEach
            var start = s.indexOf(link)
            while (start >= 0) {
                ss.setSpan(linkSpan(link, color, underline, listener), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after each match, so matches never overlap. Example: "a b a"
                // with link "a" gets spans at 0..1 and 4..5; "aaa" with "aa" gets only 0..2.
                start = s.indexOf(link, start + link.length)
            }
        }
        return ss
    }

    @JvmStatic
    fun addLink(text: CharSequence?, links: Map<String, OnClickHyperlinkListener?>?): CharSequence =
        addLink(text, links, defaultLinkColor(), false)

    /**
     * Each listed link gets the same listener; duplicate entries collapse into one map key.
     */
    @JvmStatic
    fun addLink(text: CharSequence?, links: List<String>?, listener: OnClickHyperlinkListener?): CharSequence =
        addLink(text, links?.associateWith { listener })

    /**
     * A null link becomes a null map and leaves the text without links.
     */
    @JvmStatic
    fun addLink(text: CharSequence?, link: String?, listener: OnClickHyperlinkListener?): CharSequence =
        addLink(text, link?.let { mapOf(it to listener) })

    @JvmStatic
    fun addLink(text: CharSequence?, link: String?, color: Int, underline: Boolean, listener: OnClickHyperlinkListener?): CharSequence =
        addLink(text, link?.let { mapOf(it to listener) }, color, underline)

    /** [color] is a resolved colour. */
    @JvmStatic
    fun addLinkByColor(text: CharSequence?, link: String?, color: Int, underline: Boolean, listener: OnClickHyperlinkListener?): CharSequence =
        addLink(text, link, color, underline, listener)

    /** Like [addLink] with [colorRes] a colour resource; the result can be fed in again for more links. */
    @JvmStatic
    fun addLinks(text: CharSequence?, link: String?, colorRes: Int, underline: Boolean, listener: OnClickHyperlinkListener?): CharSequence {
        // Unlike addLink, colorRes is a resource id, and it is resolved for every match.
        val ssb = SpannableStringBuilder(text ?: "")
        val s = ssb.toString()
        if (!link.isNullOrEmpty()) {
            var start = s.indexOf(link)
            while (start >= 0) {
                ssb.setSpan(linkSpan(link, ResourceUtil.getColor(colorRes), underline, listener), start, start + link.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = s.indexOf(link, start + link.length)
            }
        }
        return ssb
    }

    @JvmStatic
    fun addLink(textView: TextView?, text: String?, link: String?, listener: OnClickHyperlinkListener?) {
        textView ?: return
        textView.text = addLink(text, link, listener)
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    @JvmStatic
    fun addLink(textView: TextView?, textRes: Int, linkRes: Int, listener: OnClickHyperlinkListener?) =
        addLink(textView, ResourceUtil.getString(textRes), ResourceUtil.getString(linkRes), listener)

    @JvmStatic
    fun addLink(textView: TextView?, textRes: Int, linkRes: Int, underline: Boolean, colorRes: Int, listener: OnClickHyperlinkListener?) {
        textView ?: return
        textView.text = addLink(ResourceUtil.getString(textRes), ResourceUtil.getString(linkRes), ResourceUtil.getColor(colorRes), underline, listener)
        textView.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    /** Turns the &lt;a href&gt; links of [html] into links that call [listener] with their url. */
    @JvmStatic
    fun addHtmlLink(html: String?, listener: OnClickHyperlinkListener?): CharSequence {
        // FROM_HTML_MODE_LEGACY separates block elements with blank lines. A null html gives an
        // empty result.
        val spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
        val ssb = SpannableStringBuilder(spanned)
        for (span in ssb.getSpans(0, ssb.length, URLSpan::class.java)) {
            val start = ssb.getSpanStart(span)
            val end = ssb.getSpanEnd(span)
            ssb.removeSpan(span)
            // Each URLSpan is replaced over the same range by a span that hands its url to the
            // listener instead of opening it. The new span uses the default link colour without
            // underline.
            ssb.setSpan(linkSpan(span.url, defaultLinkColor(), false, listener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
    // endregion

    // region edit texts and checks
    @JvmStatic
    fun isEmpty(editText: TextView?): Boolean = editText == null || TextUtils.isEmpty(editText.text)

    /** Shows the field as invalid: error colour, a shake and focus. */
    @JvmStatic
    fun invalidEditText(editText: EditText?) {
        editText ?: return
        // The colour stays until something resets it, such as the watchers added by
        // validOnTextChange and validAttrOnTextChange.
        editText.setTextColor(ResourceUtil.getColor(R.color.input_invalid))
        shake(editText)
        editText.requestFocus()
    }

    @JvmStatic
    fun setError(editText: EditText?, stringRes: Int) = setRawError(editText, ResourceUtil.getString(stringRes))

    @JvmStatic
    fun setError(editText: EditText?, error: String?) = setRawError(editText, error)

    @JvmStatic
    fun setRawError(editText: EditText?, error: String?) {
        editText ?: return
        invalidEditText(editText)
        // The error is set after invalidEditText has focused the field, and a TextView shows its
        // error popup only while focused.
        editText.error = error
    }

    @JvmStatic
    fun clearErrorStatus(editText: EditText?) {
        editText?.error = null
    }

    /** After each change the text colour goes back to the colour resource [colorRes] and the error is cleared. */
    @JvmStatic
    fun validOnTextChange(editText: EditText?, colorRes: Int) {
        editText ?: return
        // Each call adds another watcher; calling it twice on one field runs both.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                editText.setTextColor(ResourceUtil.getColor(editText.context, colorRes))
                editText.error = null
            }
        })
    }

    /** Like [validOnTextChange] with the colour taken from the theme attribute [attr]. */
    @JvmStatic
    fun validAttrOnTextChange(editText: EditText?, attr: Int) {
        editText ?: return
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                editText.setTextColor(ResourceUtil.getColorFromTheme(editText.context, attr))
                editText.error = null
            }
        })
    }

    /** Null when [value] is a number above zero (or non-zero with [ignoreSign]), else the error text. */
    private fun positiveNumberError(value: String?, ignoreSign: Boolean): String? {
        // Null or blank input gets the "cannot be null" message. Text that does not parse gets the
        // same message as a value that is too small.
        if (value.isNullOrBlank()) return ResourceUtil.getString(R.string.common_input_cannot_be_null)
        // Commas are removed before parsing. Example: " 1,250.5 " becomes "1250.5" and passes.
        // "-3" fails unless ignoreSign is set, and "0" fails either way.
        val number = value.trim().replace(",", "").toDoubleOrNull()
            ?: return ResourceUtil.getString(R.string.common_value_must_be_greater_than)
        val ok = if (ignoreSign) number != 0.0 else number > 0
        return if (ok) null else ResourceUtil.getString(R.string.common_value_must_be_greater_than)
    }

    /** Checks a shown field holds a number above zero; [ignoreSign] lets negative values pass (spreads). */
    @JvmStatic
    fun verifyPositiveNumberWithHint(editText: EditText?, displayValue: String?, showWarning: Boolean, ignoreSign: Boolean): Boolean {
        // requestFocus is false here, but with showWarning the field is still focused by
        // setRawError.
        val error = verifyPositiveNumberWithHintAndReturnError(editText, displayValue, showWarning, ignoreSign, false)
        return error == null
    }

    @JvmStatic
    fun verifyPositiveNumberWithHint(editText: EditText?, showWarning: Boolean, ignoreSign: Boolean): Boolean =
        verifyPositiveNumberWithHint(editText, editText?.text?.toString(), showWarning, ignoreSign)

    @JvmStatic
    fun verifyPositiveNumberWithHint(editText: EditText?, ignoreSign: Boolean): Boolean =
        verifyPositiveNumberWithHint(editText, editText?.text?.toString(), true, ignoreSign)

    /** The error text of the check above, null when valid; [requestFocus] focuses an invalid field. */
    @JvmStatic
    fun verifyPositiveNumberWithHintAndReturnError(
        editText: EditText?, displayValue: String?, showWarning: Boolean, ignoreSign: Boolean, requestFocus: Boolean
    ): String? {
        // A missing or hidden field counts as valid, so a hidden input never stops a form.
        if (editText == null || !editText.isShown) return null
        // displayValue is parsed, not the field's own text; the field only receives the error.
        val error = positiveNumberError(displayValue, ignoreSign) ?: return null
        if (showWarning) setRawError(editText, error)
        if (requestFocus) editText.requestFocus()
        return error
    }

    @JvmStatic
    fun verifyIntegerWithHint(editText: EditText?, showWarning: Boolean): Boolean =
        verifyIntegerWithHintAndReturnError(editText, showWarning, false) == null

    /** Null when a shown field holds a whole number above zero, else the error text. */
    @JvmStatic
    fun verifyIntegerWithHintAndReturnError(editText: EditText?, showWarning: Boolean, requestFocus: Boolean): String? {
        if (editText == null || !editText.isShown) return null
        // Example: " 1,200 " becomes "1200" and passes. "1.5" fails toLongOrNull and gets the
        // quantity message, while "0" or "-2" gets the greater-than message.
        val text = editText.text?.toString()?.trim()?.replace(",", "")
        val error = when {
            text.isNullOrEmpty() -> ResourceUtil.getString(R.string.common_input_cannot_be_null)
            text.toLongOrNull() == null -> ResourceUtil.getString(R.string.common_the_entered_quantity_does_not, 1)
            text.toLong() <= 0 -> ResourceUtil.getString(R.string.common_value_must_be_greater_than)
            else -> return null
        }
        if (showWarning) setRawError(editText, error)
        if (requestFocus) editText.requestFocus()
        return error
    }

    /** A non-empty field. */
    @JvmStatic
    fun verifyInputWithHint(editText: EditText?): Boolean {
        // A missing field fails here, unlike the number checks, which let it pass.
        if (editText == null) return false
        if (TextUtils.isEmpty(editText.text)) {
            setError(editText, R.string.common_input_cannot_be_null)
            return false
        }
        return true
    }

    /** A six-digit numeric password. */
    @JvmStatic
    fun verifyNumberPasswordWithHint(editText: EditText?): Boolean {
        editText ?: return false
        val text = editText.text?.toString().orEmpty()
        // Length is checked before content. "12a" reports the length error, while "12345a" reports
        // the non-numeric one.
        if (text.length != 6) {
            setError(editText, R.string.common_please_enter_a_digit_passwor)
            return false
        }
        // Only the ASCII digits 0 to 9 pass; other Unicode digits do not.
        if (!text.all { it in '0'..'9' }) {
            setError(editText, R.string.common_trade_password_contains_nonnumeric_character)
            return false
        }
        return true
    }

    /** A name whose length lies in [min]..[max]; no error is shown. */
    @JvmStatic
    fun verifyNameWithHint(editText: EditText?, min: Int, max: Int): Boolean {
        // A null field gives false. The length is taken after trimming, so " ab " has length 2.
        val length = editText?.text?.toString()?.trim()?.length ?: return false
        return length in min..max
    }

    /** A watchlist group name: 1 to 10 characters after trimming. */
    @JvmStatic
    fun verifyGroupNameWithHint(editText: EditText?): Boolean {
        // An empty field is reported by verifyInputWithHint. A field of spaces gets past it, then
        // fails the length check because its trimmed length is 0.
        if (!verifyInputWithHint(editText)) return false
        if (!verifyNameWithHint(editText, 1, 10)) {
            setError(editText, R.string.common_name_cannot_exceed_character)
            return false
        }
        return true
    }

    @JvmStatic
    fun placeEditTextCursorAtLast(editText: EditText?) {
        editText ?: return
        editText.setSelection(editText.text?.length ?: 0)
    }

    @JvmStatic
    fun setFocusOnEditText(editText: EditText?) {
        editText ?: return
        // The focusable flags are set first because requestFocus has no effect on a view that
        // cannot take focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
        editText.requestFocus()
        placeEditTextCursorAtLast(editText)
    }

    @JvmStatic
    fun clearFocusOnEditText(editText: EditText?) {
        editText ?: return
        editText.clearFocus()
        hideKeyboard(editText)
    }
    // endregion

    // region keyboard
    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun hideKeyboard(view: View?) {
        view ?: return
        // Uses the view's window token; a view that is not attached to a window has no token.
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity behind [context]. */
    @JvmStatic
    fun hideKeyboard(context: Context?) {
        val activity = base.stock.tools.contextToActivity(context) ?: return
        // The focused view is preferred. The decor view belongs to the same window and serves when
        // nothing has focus.
        hideKeyboard(activity.currentFocus ?: activity.window?.decorView)
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        // SHOW_IMPLICIT is a request the system may decline, for example while a hardware keyboard
        // is attached.
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboardAndFocusEdit(context: Context?, editText: EditText?) {
        editText ?: return
        setFocusOnEditText(editText)
        // The given context only selects the InputMethodManager; the keyboard is always requested
        // for editText.
        imm(context ?: editText.context)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboardWhenFocused(dialog: Dialog?) {
        // Sets the soft input mode on the dialog's window so the keyboard appears when that window
        // gets focus.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    /** True when the visible frame of the activity is clearly shorter than its root (keyboard up). */
    @JvmStatic
    fun isKeyboardShowing(activity: Activity?): Boolean {
        val root = activity?.window?.decorView ?: return false
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        // Example: with a 2400 px root and a visible frame ending at 1500, the 900 px gap is over
        // 600, a quarter of the root, so the keyboard counts as up. A 150 px navigation bar stays
        // under the quarter.
        return root.height - frame.bottom > root.height / 4
    }
    // endregion

    // region dialogs and popups
    @JvmStatic
    fun showDialog(dialog: Dialog?) {
        dialog ?: return
        val ctx = dialog.context
        val activity = base.stock.tools.contextToActivity(ctx)
        // A finishing or destroyed activity's window is going away, so the dialog is not shown. A
        // context that leads to no activity passes through.
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        // Calling it again while the dialog is showing does nothing.
        if (!dialog.isShowing) dialog.show()
    }

    @JvmStatic
    fun showDialog(context: Context?, dialog: Dialog?) {
        // The extra context is checked as well, for dialogs whose own context does not lead to the
        // activity.
        val activity = base.stock.tools.contextToActivity(context)
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
        showDialog(dialog)
    }

    @JvmStatic
    fun dismissDialog(dialog: Dialog?) {
        if (dialog == null || !dialog.isShowing) return
        val activity = base.stock.tools.contextToActivity(dialog.context)
        // Only a destroyed activity skips dismissal; a finishing one still dismisses its dialog.
        if (activity != null && activity.isDestroyed) return
        dialog.dismiss()
    }

    @JvmStatic
    fun dismissPopup(popupWindow: PopupWindow?) {
        if (popupWindow != null && popupWindow.isShowing) popupWindow.dismiss()
    }

    @JvmStatic
    fun setTransparentBg(dialog: Dialog?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @JvmStatic
    fun setPopupClickOutsideDismiss(popupWindow: PopupWindow?) {
        popupWindow ?: return
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // The transparent background goes with outside-touchable, so that a touch outside the
        // popup dismisses it. Focusable lets the popup take key events such as back.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    // endregion

    // region animation and count down
    @JvmStatic
    fun shake(view: View?) {
        view ?: return
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, 10f).apply {
            duration = 500
            // CycleInterpolator(4) runs the 0..10 px move as four sine cycles within 500 ms, so
            // the view swings up to 10 px right and left of its place four times.
            interpolator = CycleInterpolator(4f)
            start()
        }
    }

    @JvmStatic
    fun blink(view: View?) {
        view ?: return
        ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f, 1f).apply {
            duration = 300
            // repeatCount 2 plays the fade three times, 900 ms in all. Each run goes from full
            // opacity to 20 % and back.
            repeatCount = 2
            start()
        }
    }

    /** Ticks every [interval] ms for [count] intervals; a new count down replaces the running one. */
    @JvmStatic
    fun startCountDown(count: Int, interval: Long, listener: CountDownListener?) {
        // Cancelling first keeps one timer at a time. A new count down stops the previous one
        // without its onFinish.
        cancelCountDown()
        // interval is a Long, so count * interval is multiplied as a Long; 60 × 1000 gives a
        // 60,000 ms run. CountDownTimer posts its callbacks to the Looper of the calling thread,
        // so the calling thread needs a Looper, as the main thread has.
        countDownTimer = object : CountDownTimer(count * interval, interval) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished)
            }

            override fun onFinish() {
                // The field is cleared before the listener runs. A listener that starts a new
                // count down in onFinish therefore keeps its new timer.
                countDownTimer = null
                listener?.onFinish()
            }
        }.start()
    }

    @JvmStatic
    fun cancelCountDown() {
        // cancel stops further ticks and does not call onFinish.
        countDownTimer?.cancel()
        countDownTimer = null
    }
    // endregion
}
