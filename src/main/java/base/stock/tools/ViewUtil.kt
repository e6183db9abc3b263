/*
 * Extension functions and small helpers for Android views, spinners, text fields, RecyclerView and
 * ViewPager, lazy view lookup, and lifecycle-bound coroutines. Some state lives in view tags under
 * fixed resource ids: the trigger flag, and the listener lists that the add*Listener functions fan
 * events out to through one dispatcher installed on first use. The BaseFragment lazy helpers pick
 * a context when the delegate is created, give the clearable lazy a finder and a reflective
 * default-instance factory, and register clear() on each destroyed view. Two global function slots
 * and one shared Rect are the only top-level mutable state.
 */
package base.stock.tools

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Rect
import android.graphics.RectF
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Group
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import base.stock.R
import base.stock.app.BaseFragment
import base.stock.app.BasicActivity
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.view.ViewUtil

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Global slot for a function that builds a LayoutInflater.Factory2 for a given activity; it stays
 * null until a setter below assigns it.
 */
var tigerLayoutInflaterFactory: ((activity: Activity) -> (LayoutInflater.Factory2))? = null // 可根据实际项目情况添加全局属性修改
/**
 * Global slot for a function that wraps a Context in a themed one; null until setTigerThemeContext
 * assigns it.
 */
var tigerThemeContext: ((Context) -> (Context))? = null

/** Sets [tigerLayoutInflaterFactory] (the SDK's start-up code calls it this way). */
@JvmName("installTigerLayoutInflaterFactory")
fun setTigerLayoutInflaterFactory(factory: (activity: Activity?) -> LayoutInflater.Factory2?) {
    // Wraps the caller's nullable-returning factory so the stored slot type is non-null: if the
    // factory returns null for some activity, that call throws IllegalStateException instead of
    // handing null on.
    tigerLayoutInflaterFactory = { activity ->
        factory(activity) ?: throw IllegalStateException("no layout inflater factory for $activity")
    }
}

/** Sets [tigerThemeContext]. */
@JvmName("installTigerThemeContext")
fun setTigerThemeContext(wrapper: (Context) -> Context) {
    tigerThemeContext = wrapper
}

/**
 * Sets VISIBLE or GONE, then runs the callback only if the view is non-null and now VISIBLE, so
 * the callback only ever receives true.
 */
fun View?.visibleOrGone(isVisible: Boolean, doIfVisible: ((Boolean) -> Unit)? = null) {
    this?.visibility = if (isVisible) View.VISIBLE else View.GONE
    if (this.isVisible()) {
        doIfVisible?.invoke(isVisible)
    }
}

fun View?.visibleOrInvisible(isVisible: Boolean){
    this?.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * Scratch Rect shared by every isShowToUser call so no Rect is allocated per call;
 * getGlobalVisibleRect overwrites it and nothing else reads it.
 */
private val rect = Rect()

@Deprecated(
    message = "使用 core-ktx 库的 updateLayoutParams 方法",
    replaceWith = ReplaceWith("this.updateLayoutParams(action)", "androidx.core.view.updateLayoutParams")
)
/**
 * Casts the current params to T, which throws ClassCastException when they are another type, runs
 * the action on them, and reassigns them so setLayoutParams is called again.
 */
inline fun <reified T : ViewGroup.LayoutParams> View.applyLayoutParams(crossinline action: T.() -> Unit) {
    layoutParams = (layoutParams as T).apply { action() }
}

/** The same with the view as the first argument (many callers write it so). */
@JvmName("visibleOrGoneOf")
fun visibleOrGone(view: View?, isVisible: Boolean) = view.visibleOrGone(isVisible)

@JvmName("visibleOrInvisibleOf")
fun visibleOrInvisible(view: View?, isVisible: Boolean) = view.visibleOrInvisible(isVisible)

/**
 * Mutates the existing params object in place and does not call setLayoutParams, so nothing here
 * requests a new layout; a view with no params is left alone.
 */
fun View.layoutParamWidth(width: Int) {
    layoutParams?.apply {
        this.width = width
    }
}

fun View.layoutParamHeight(width: Int) {
    layoutParams?.apply {
        this.height = width
    }
}

/**
 * INVISIBLE counts as not visible here, so an INVISIBLE view becomes VISIBLE; only VISIBLE becomes
 * GONE. Returns the view for chaining.
 */
fun View.toggleVisibility(): View {
    visibility = if (isVisible()) View.GONE else View.VISIBLE
    return this
}

fun View?.gone() {
    this?.visibility = View.GONE
}

fun View?.visible() {
    this?.visibility = View.VISIBLE
}

fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}

/** The same for views given as arguments (callers write both `view.gone()` and `gone(a, b)`). */
fun gone(vararg views: View?) = views.forEach { it.gone() }

fun visible(vararg views: View?) = views.forEach { it.visible() }

fun invisible(vararg views: View?) = views.forEach { it.invisible() }

/**
 * A null view is neither visible nor gone, and an INVISIBLE view is also neither, so the two
 * checks are not opposites.
 */
fun View?.isVisible(): Boolean {
    return this != null && visibility == View.VISIBLE
}

fun View?.isGone(): Boolean {
    return this != null && visibility == View.GONE
}

/** The same checks read as properties, as many callers write them. */
val View?.isVisible: Boolean
    @JvmName("isVisibleProperty") get() = isVisible()

val View?.isGone: Boolean
    @JvmName("isGoneProperty") get() = isGone()

/**
 * getGlobalVisibleRect returns true when any part of the view lies on screen; passing isEmpty =
 * true makes the result true whatever the view's position.
 */
fun View.isShowToUser(isEmpty: Boolean): Boolean {
    return this.getGlobalVisibleRect(rect) || isEmpty
}

@JvmOverloads
fun View.padding(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setPadding(left, top, right, bottom)
}

/**
 * Compares with equals against each adapter item; a null adapter or null item does nothing, and no
 * match leaves the selection unchanged.
 */
fun Spinner.setSelection(item: Any?) {
    if (this.adapter == null || item == null) {
        return
    }
    // The loop does not stop at a match, so with duplicates each equal position is selected in
    // turn and the last one stays selected, all without animation.
    for (i in 0 until this.adapter.count) {
        if (this.adapter.getItem(i) != null && this.adapter.getItem(i) == item) {
            this.setSelection(i, false)
        }
    }
}

inline fun <reified T> Spinner.parseSelectedItem(): T? {
    return this.selectedItem as? T
}

/**
 * Falls back to the Int 0 when the selected item is null or not a T, so the caller gets a Number
 * either way.
 */
inline fun <reified T : Number> Spinner.parseSelectedItemToNumber(): Number {
    return (this.selectedItem as? T) ?: 0
}

/**
 * textResId中包含原始可点击文字，linkResId中包含html text
 */
fun TextView?.addLink(textResId: Int, linkResId: Int, listener: (View, String) -> Unit) {
    this?.apply {
        ViewUtil.addLink(this, textResId, linkResId) { v, string -> listener(v, string) }
    }
}

/**
 * Looks each referenced id up from the root view; ids with no view in that tree are skipped.
 */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach { rootView.findViewById<View>(it)?.setOnClickListener(listener) }
}

fun Group.setAllTag(tag: Any?) {
    for (id in referencedIds) {
        rootView.findViewById<View>(id)?.setTag(tag)
    }
}

/**
 * Sets enabled on this group and, depth first, on every descendant; when skip returns true for a
 * child, that child and its whole subtree keep their current state.
 */
fun ViewGroup?.setAllChildEnabled(enabled: Boolean, skip: (View) -> Boolean) {
    this?.apply {
        isEnabled = enabled
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null && !skip(child)) {
                // 子ViewGroup递归处理，普通View直接设置
                if (child is ViewGroup) {
                    // The recursive call sets the child group's own isEnabled at its start, so
                    // groups are covered as well as leaves.
                    child.setAllChildEnabled(enabled, skip)
                } else {
                    child.isEnabled = enabled
                }
            }
        }
    }
}

fun TextView.clearCompoundDrawable() {
    setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * Null or empty content returns early and leaves the current text in place; otherwise the whole
 * string is underlined with span flags 0.
 */
fun TextView.setUnderlineText(content: String?) {
    if (TextUtils.isEmpty(content)) {
        return
    }
    val sp = SpannableString(content)
    val span = UnderlineSpan()
    sp.setSpan(span, 0, content!!.length, 0)
    setText(sp)
}


/**
 * RecyclerView相关方法
 */
fun RecyclerView.setMaxFlingVelocity(velocity: Int) {
    // Writes RecyclerView's private mMaxFlingVelocity field by reflection. Any failure, such as
    // NoSuchFieldException when the field is absent, is caught and printed, and the limit stays as
    // it was.
    try {
        val field: Field = RecyclerView::class.java.getDeclaredField("mMaxFlingVelocity")
        field.isAccessible = true
        val vc = ViewConfiguration.get(context)
        // Values below the system minimum fling velocity are raised to it; for example, 10 with a
        // scaled minimum of 50 stores 50.
        if (velocity < vc.scaledMinimumFlingVelocity) {
            field.set(this, vc.scaledMinimumFlingVelocity)
        } else {
            field.set(this, velocity)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Mirrors this list's scroll deltas onto the target by scrollBy. The sync runs one way only; the
 * target needs its own syncWith call to drive this list back.
 */
fun RecyclerView.syncWith(target: RecyclerView) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var state = 0

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // State 0 is RecyclerView.SCROLL_STATE_IDLE, so only scrolls made while dragging or
            // settling are copied; onScrolled calls that arrive while idle, such as those after a
            // layout pass, are ignored.
            if (state == 0) return
            target.scrollBy(dx, dy)
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            state = newState
        }
    })
}

/**
 * Returns -1, the same as RecyclerView.NO_POSITION, when the layout manager is not a
 * LinearLayoutManager or a subclass such as GridLayoutManager, or when no item is completely
 * visible. Partly visible items are not counted.
 */
fun RecyclerView.getLastVisiblePosition(): Int {
    val manager = this.layoutManager as? LinearLayoutManager
    return manager?.findLastCompletelyVisibleItemPosition() ?: -1
}


/**
 * Zeroes all four durations of whatever animator is set and, for a SimpleItemAnimator, turns off
 * change animations so updated items rebind in place without a cross-fade; a null animator is left
 * alone.
 */
fun RecyclerView.closeDefaultAnimator() {
    itemAnimator?.apply {
        addDuration = 0
        changeDuration = 0
        moveDuration = 0
        removeDuration = 0
        (this as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
    }
}

/**
 * ViewPager相关方法
 */
fun ViewPager.syncWith(target: ViewPager) {
    // Keeps the target pager on the same absolute scroll offset while this one moves, then snaps
    // it to the same page when scrolling ends.
    addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
        private var mScrollState = 0
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (mScrollState == 0) return
            // Copies this pager's absolute scrollX and scrollY rather than a delta, so both pagers
            // need pages of equal width for the offsets to line up.
            target.scrollTo(scrollX, scrollY)
        }
        override fun onPageSelected(position: Int) {

        }
        override fun onPageScrollStateChanged(state: Int) {
            mScrollState = state
            // State 0 is ViewPager.SCROLL_STATE_IDLE; on settling, the target's current item is
            // set without animation so any pixel drift is corrected.
            if (state == 0) {
                target.setCurrentItem(currentItem, false)
            }
        }
    })
}

/**
 * LazyThreadSafetyMode.NONE takes no lock, so the value must be read from one thread only; all the
 * lazy helpers below share this rule.
 */
fun <T> quickLazy(initializer: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, initializer)
}

fun <T : View> Dialog.lazyFind(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
}

fun <T : View> Activity.lazyFind(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { findViewById<T>(id) }
}

fun <T> BasicActivity.lazyFind(find: () -> T): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE, find)
}

inline fun <reified T : View> BaseFragment.lazyFind(@IdRes id: Int): Lazy<T> {
    // A missing view throws here, and the lazy falls back to its default.
    val find = { requireView().findViewById<T>(id)!! }
    // The context is fixed when the delegate is created: the host activity, else the current
    // activity from AndroidUtil, else the fragment's context, and the last step throws
    // NullPointerException when the fragment is detached.
    val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val function = { createDefaultInstance<T>(ctx) }
    val clearable = ClearableUnsafeLazyImpl(find, function)
    addOnDestroyViewListener { clearable.clear() }
    return clearable
}

/**
 * On first access, finds the view and, if it implements ViewBroadCastHelper.OnRegisterEvent,
 * registers it with the activity lifecycle once; the unchecked cast to T fails only where the
 * value is used as a T.
 */
fun <T : View> FragmentActivity.lazyFindWithLifeCycle(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(id).apply {
            if (this is ViewBroadCastHelper.OnRegisterEvent){
                this.registerLifeCycle(lifecycle)
            }
        } as T
    }
}

/**
 * Like lazyFind, but the found view also registers with the fragment's own lifecycle, since
 * lifecycle inside apply resolves to BaseFragment and not to the view.
 */
inline fun <reified T : View> BaseFragment.lazyFindWithLifeCycle(@IdRes id: Int): Lazy<T> {
    val find = { requireView().findViewById<View>(id)?.apply {
        if (this is ViewBroadCastHelper.OnRegisterEvent){
            this.registerLifeCycle(lifecycle)
        }
    } as T}
    val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val function = { createDefaultInstance<T>(ctx) }
    val clearable = ClearableUnsafeLazyImpl(find, function)
    addOnDestroyViewListener { clearable.clear() }
    return clearable
}

/** lazyFind with the view or activity given as the first argument. */
@JvmName("lazyFindInView")
fun <T : View> lazyFind(view: View, @IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { view.findViewById<T>(id) }
}

@JvmName("lazyFindInActivity")
fun <T : View> lazyFind(activity: Activity, @IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { activity.findViewById<T>(id) }
}

fun <T : View> ViewGroup.lazyFind(@IdRes id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) { findViewById(id) }
}

fun <T : View> ViewGroup.lazyFindNullable(@IdRes id: Int): Lazy<T?> {
    return lazy(LazyThreadSafetyMode.NONE) { findViewById(id) }
}

/**
 * Same wiring as the id-based lazyFind, but with a caller-given finder; the default instance is
 * built from T's first public constructor.
 */
inline fun<reified T: Any> BaseFragment.lazyFind(noinline find: () -> (T)): Lazy<T> {
    val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val function = { createDefaultInstance<T>(ctx) }
    val clearable = ClearableUnsafeLazyImpl(find, function)
    addOnDestroyViewListener { clearable.clear() }
    return clearable
}

/**
 * Same body as BaseFragment.lazyFind(find), so both give a lazy cleared on each destroyed view.
 */
inline fun<reified T: Any> BaseFragment.quickLazy(noinline find: () -> (T)): Lazy<T> {
    val ctx = activity ?: AndroidUtil.getCurrentActivity() ?: context!!
    val function = { createDefaultInstance<T>(ctx) }
    val clearable = ClearableUnsafeLazyImpl(find, function)
    addOnDestroyViewListener { clearable.clear() }
    return clearable
}

/**
 * Builds a T by reflection, and only when Volatiles.isOnlineVersion() is true; otherwise it throws
 * IllegalStateException, so in other builds a lookup that fails surfaces as an exception.
 */
@Throws(IllegalAccessException::class, InstantiationException::class, InvocationTargetException::class)
inline fun <reified T : Any> createDefaultInstance(context: Context) : T {
    if (!Volatiles.isOnlineVersion()){
        throw IllegalStateException("当前状态不应该调用lazyFind")
    }
    // Uses the first public constructor as reflection lists it; the order is not defined, so a
    // class with several constructors may have any one of them picked.
    val constructor = T::class.java.constructors.first()
    // Each parameter gets the context when its type can accept the context's class, otherwise the
    // type's default value. For a (Context, AttributeSet, int) constructor this yields (context,
    // null, 0).
    val params = T::class.java.constructors.first().parameterTypes.map {
        if (it.isAssignableFrom(context::class.java)) {
            context
        }else{
            getDefaultValueByClass(it)
        }
    }
    return constructor.newInstance(*params.toTypedArray()) as T
}

/**
 * Makes a one-element array of the class and reads slot 0, which gives the JVM default: 0 for int,
 * false for boolean, and null for any reference type.
 */
fun <T> getDefaultValueByClass(clazz: Class<T>): Any?{
    return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(clazz, 1), 0)
}

/** The same default value, called on the class. */
@JvmName("getDefaultValueOfClass")
fun <T> Class<T>.getDefaultValueByClass(): Any? = getDefaultValueByClass(this)

val Class<*>.defaultValueByClass: Any?
    @JvmName("defaultValueOfClass") get() = getDefaultValueByClass(this)

@JvmOverloads
fun View.softenShadows(alpha: Float = 0.25f) {
    // Copies the outline from the background, as ViewOutlineProvider.BACKGROUND does, then sets
    // its alpha, which scales how dark the elevation shadow is drawn; for example, 0.25 gives a
    // quarter of the normal opacity.
    outlineProvider = object: ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            ViewOutlineProvider.BACKGROUND.getOutline(view, outline)
            outline?.alpha = alpha
        }
    }
}

inline fun View.removeSelfFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/**
 * Removing first means a listener that is already attached is not added a second time, so its
 * callbacks are not doubled.
 */
inline fun RecyclerView.onScrollListenerSetOnce(onScrollListener: RecyclerView.OnScrollListener) {
    removeOnScrollListener(onScrollListener)
    addOnScrollListener(onScrollListener)
}

/**
 * Checks the event's rounded x and y against the view's frame in its parent's coordinates, so the
 * result fits events whose coordinates are relative to the parent. A null event gives false.
 */
fun View.isTouchInset(event: MotionEvent?) : Boolean {
    // Inside run, left, top, right and bottom resolve to the View's properties, since MotionEvent
    // has none; x and y are the event's. Rect.contains excludes the right and bottom edges.
    return event?.run {
        val bounds = Rect(left, top, right, bottom)
        bounds.contains(x.roundToInt(), y.roundToInt())
    } ?: false
}

/**
 * Each argument defaults to the current value, so update(top = 5) changes only top.
 */
fun Rect.update(left: Int = this.left, top: Int = this.top, right: Int = this.right, bottom: Int = this.bottom) {
    this.left = left
    this.right = right
    this.top = top
    this.bottom = bottom
}

fun RectF.update(left: Float = this.left, top: Float = this.top, right: Float = this.right, bottom: Float = this.bottom) {
    this.left = left
    this.right = right
    this.top = top
    this.bottom = bottom
}

fun DrawerLayout.toggle(gravityInt: Int) {
    if (this.isDrawerOpen(gravityInt)) {
        this.closeDrawer(gravityInt)
    } else {
        this.openDrawer(gravityInt)
    }
}

/**
 * Runs f at once when either dimension is already positive; otherwise it waits for the next global
 * layout.
 */
inline fun <T : View> T.makeSureMeasured(crossinline f: T.() -> Unit) = when {
    width > 0 || height > 0 -> f(this)
    else -> ViewUtil.addOnGlobalLayoutListener(viewTreeObserver, object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before calling f, so f runs once even if later layouts
            // happen.
            ViewUtil.removeOnGlobalLayoutListener(viewTreeObserver, this)
            f(this@makeSureMeasured)
        }
    })
}

/**
 * Replaces any item-selected listener already set; a null callback is simply skipped when its
 * event fires.
 */
fun Spinner.setOnItemSelectedListener(onItemSelected: ((parent: AdapterView<*>?, view: View?, position: Int, id: Long) -> Unit)? = null,
                                      onNothingSelected: ((parent: AdapterView<*>?) -> Unit)? = null){
    this.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener{
        override fun onNothingSelected(parent: AdapterView<*>?) {
            onNothingSelected?.invoke(parent)
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            onItemSelected?.invoke(parent, view, position, id)
        }
    })
}

/**
 * Adds a watcher rather than replacing one, so each call stacks another; a null EditText does
 * nothing.
 */
fun EditText?.addTextChangedListener(
    afterTextChanged: ((s: Editable?) -> Unit)? = null,
    beforeTextChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null,
    onTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null,
) {
    this?.let { editText ->
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged?.invoke(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeTextChanged?.invoke(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged?.invoke(s, start, before, count)
            }
        })
    }
}

/**
 * Replaces the whole filter array, so any other InputFilter set before is dropped; a negative num
 * leaves the filters unchanged.
 */
fun EditText?.setAccuracyNum(num: Int) {
    if (num >= 0) {
        this?.filters = arrayOf(NumberPrecisionFilter(num))
    }
}

/**
 * Builds a two-entry ColorStateList: the pressed state uses the color from ColorUtil.addColor,
 * every other state keeps the current text color.
 */
fun TextView.debounceTextColor() {
    val colors = intArrayOf(ColorUtil.addColor(this.currentTextColor, 1), this.currentTextColor)
    // The second spec is IntArray(1), which holds only 0; a 0 ends a state spec, so that entry
    // matches any state and acts as the default.
    val states = arrayOf(IntArray(1), IntArray(1))
    states[0] = intArrayOf(android.R.attr.state_pressed)
    val textColorExplain = ColorStateList(states, colors)
    this.setTextColor(textColorExplain)
}

/**
 * Sets a string marker in the view's R.id.tag_flag tag; isTriggered compares against the same
 * string.
 */
fun View.trigger() {
    setTag(R.id.tag_flag, "triggered")
}

fun View.isTriggered(): Boolean {
    return "triggered" == getTag(R.id.tag_flag)
}

/**
 * With clear = true the flag is read, then reset to an empty string, so a trigger is reported
 * once; with false it is only read.
 */
fun View.isTriggered(clear: Boolean): Boolean {
    return if (clear) {
        val tag = getTag(R.id.tag_flag)
        setTag(R.id.tag_flag, "")
        "triggered" == tag
    } else {
        "triggered" == getTag(R.id.tag_flag)
    }
}

//只能做到协程先前是start状态，onStop后尝试cancel，onStart之后尝试重新开启
fun LifecycleOwner.launchOnUIStarted(block: suspend CoroutineScope.() -> Unit) {
    // repeatOnLifecycle starts block each time the owner reaches STARTED and cancels it when the
    // owner drops below; the outer coroutine ends when lifecycleScope is cancelled on destroy. No
    // Job is returned.
    lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
    }
}

/**
 * Same pattern tied to RESUMED, but the launched Job is returned so the caller can cancel the
 * whole loop.
 */
fun LifecycleOwner.launchOnUIResumed(block: suspend CoroutineScope.() -> Unit): Job {
    return lifecycleScope.launch {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED, block)
    }
}

/**
 * Keeps a list of listeners in the view tag R.id.tag_key_view_focus_change_array. The first call
 * creates the list and installs one OnFocusChangeListener that calls each entry in order.
 */
fun View.addOnFocusChangeListener(l: View.OnFocusChangeListener) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_focus_change_array) as ArrayList<View.OnFocusChangeListener>? ?: kotlin.run {
        val onFocusChangeListeners = ArrayList<View.OnFocusChangeListener>()
        setTag(R.id.tag_key_view_focus_change_array, onFocusChangeListeners)
        // This dispatcher is the view's only focus listener; a later direct
        // setOnFocusChangeListener replaces it, and the tagged list then gets no more calls.
        setOnFocusChangeListener { v, hasFocus ->
            onFocusChangeListeners.forEach {
                it.onFocusChange(v, hasFocus)
            }
        }
        onFocusChangeListeners
    }
    // A listener already in the list, judged by equals, is not added again.
    if (onFocusChangeListeners.contains(l)) {
        return
    }
    onFocusChangeListeners.add(l)
}

fun View.removeOnFocusChangeListener(l: View.OnFocusChangeListener) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_focus_change_array) as ArrayList<View.OnFocusChangeListener>? ?: kotlin.run {
        return
    }
    onFocusChangeListeners.remove(l)
}

/**
 * Same tag-list fan-out for touch events under R.id.tag_key_view_on_touch_array; the event counts
 * as consumed when any listener returns true.
 */
fun View.addOnTouchListener(l: (v: View, event: MotionEvent) -> Boolean) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_on_touch_array) as ArrayList<(v: View, event: MotionEvent) -> Boolean>? ?: kotlin.run {
        val onFocusChangeListeners = ArrayList<(v: View, event: MotionEvent) -> Boolean>()
        setTag(R.id.tag_key_view_on_touch_array, onFocusChangeListeners)
        setOnTouchListener { v, event ->
            var isConsumed = false
            onFocusChangeListeners.forEach {
                // The non-short-circuit or still calls every listener after one consumes; for
                // results false, true, false, all three run and the dispatcher returns true.
                isConsumed = isConsumed or it.invoke(v, event)
            }
            isConsumed
        }
        onFocusChangeListeners
    }
    if (onFocusChangeListeners.contains(l)) {
        return
    }
    onFocusChangeListeners.add(l)
}

/**
 * Passes the current position as the item id, so the match holds only when the adapter's item ids
 * equal positions.
 */
fun ViewPager2.findCurrentFragment(fragmentManager: FragmentManager): Fragment?{
    return findFragmentByItemId(fragmentManager, currentItem.toLong())
}

fun ViewPager2.findFragmentByItemId(fragmentManager: FragmentManager, itemId: Long): Fragment?{
    // Looks up the fragment tagged "f" followed by the item id, the tag FragmentStateAdapter gives
    // the fragments it adds.
    return fragmentManager.findFragmentByTag("f$itemId")
}

fun View.removeOnTouchListener(l: (v: View, event: MotionEvent) -> Boolean) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_on_touch_array) as ArrayList<(v: View, event: MotionEvent) -> Boolean>? ?: kotlin.run {
        return
    }
    onFocusChangeListeners.remove(l)
}

/**
 * Same tag-list fan-out for key events under R.id.tag_key_view_on_key_array; every listener is
 * called, and the key counts as consumed if any returns true.
 */
fun View.addOnKeyListener(l: View.OnKeyListener) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_on_key_array) as ArrayList<View.OnKeyListener>? ?: kotlin.run {
        val onFocusChangeListeners = ArrayList<View.OnKeyListener>()
        setTag(R.id.tag_key_view_on_key_array, onFocusChangeListeners)
        setOnKeyListener { v, keyCode, event ->
            var isConsumed = false
            onFocusChangeListeners.forEach {
                isConsumed = isConsumed or it.onKey(v, keyCode, event)
            }
            isConsumed
        }
        onFocusChangeListeners
    }
    if (onFocusChangeListeners.contains(l)) {
        return
    }
    onFocusChangeListeners.add(l)
}

fun View.removeOnKeyListener(l: (v: View, event: MotionEvent) -> Boolean) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_on_key_array) as ArrayList<(v: View, event: MotionEvent) -> Boolean>? ?: kotlin.run {
        return
    }
    onFocusChangeListeners.remove(l)
}

fun View.removeOnKeyListener(l: View.OnKeyListener) {
    val onFocusChangeListeners = getTag(R.id.tag_key_view_on_key_array) as ArrayList<View.OnKeyListener>? ?: kotlin.run {
        return
    }
    onFocusChangeListeners.remove(l)
}


/**只能是父控件的子View，或者其他层级子View，都可以直接. debug: getLocationInTopView(window.decorView, location)*/
fun View.getLocationInTopView(topView: View, outLocation: IntArray) {
    // 确保outLocation是一个长度为2的数组
    require(outLocation.size >= 2) { "outLocation must be an array of two integers" }

    // 初始化outLocation的值为0
    outLocation[0] = 0
    outLocation[1] = 0

    // 获取View相对于其直接父容器的位置
    var left = this.left
    var top = this.top

    // 获取View的父容器
    var tmp = this.parent

    // 遍历所有父容器，将它们的偏移量也加到left和top上
    while (tmp is ViewGroup) {
        // Each ancestor's scroll is subtracted before the check and its left and top added after
        // it. Example: view left 10, parent P at left 20, topView above P with scrollX 3: 10, then
        // 30, then 27 stored. Translations and other transforms are not included.
        left -= tmp.scrollX
        top -= tmp.scrollY

        // 如果找到的父容器是topView，停止遍历并设置结果
        if (tmp == topView) {
            // The result is relative to topView's content and excludes topView's own left and top;
            // if topView is never reached, both values stay 0.
            outLocation[0] = left
            outLocation[1] = top
            break
        }

        left += tmp.left
        top += tmp.top
        tmp = tmp.parent
    }
}

/**
 * Resolves the theme attribute to a drawable through ResourceUtil and sets it as the background.
 */
fun View.setBackgroundAttr(@AttrRes attrId: Int) {
    background = ResourceUtil.getDrawableFromAttr(this, attrId)
}

fun ImageView.setImageAttr(@AttrRes attrId: Int) {
    setImageResource(ResourceUtil.getDrawableResId(this.context, attrId))
}

fun TextView.setTextColorAttr(@AttrRes attrId: Int) {
    setTextColor(ResourceUtil.getColorFromTheme(context, attrId))
}

inline fun ViewGroup.forEachChild(action: (index: Int, child: View) -> Unit) {
    repeat(childCount) { index ->
        val child = getChildAt(index)
        action(index, child)
    }
}

/**
 * Walks up parents, checking this view first, until a tag holds a ViewModelStoreOwner, then stores
 * the result on this view so the next call returns at once.
 */
fun View.findAndSetViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    // Search the ancestors for the ViewModelStoreOwner and cache the result on this view
    var found = getTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?

    if (found != null) return found
    var parent = parent
    while (found == null && parent is View) {
        val parentView = parent as View
        found = parentView.getTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner) as ViewModelStoreOwner?
        parent = parentView.parent
    }
    // When no ancestor has an owner, null is stored, which leaves the tag empty and the next call
    // walks the tree again.
    setTag(androidx.lifecycle.viewmodel.R.id.view_tree_view_model_store_owner, found)
    return found
}

fun View.findAndSetViewTreeLifecycleOwner(): LifecycleOwner? {
    // Search the ancestors for the LifecycleOwner and cache the result on this view
    var found = getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner) as LifecycleOwner?
    if (found != null) return found
    var parent = parent
    while (found == null && parent is View) {
        val parentView = parent as View
        found = parentView.getTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner) as LifecycleOwner?
        parent = parentView.parent
    }
    setTag(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner, found)
    return found
}

/**
 * Unwraps at most one FontScaleContext or TigerThemeContext layer; other wrappers are not
 * unwrapped. Returns null unless the result is a T.
 */
inline fun <reified T : Activity> Context.asActivity(): T? {
    var context = this
    // Since only one layer is removed, a theme wrapper around a font-scale wrapper still leaves a
    // wrapper, and the result is null.
    when (context) {
        is FontScaleContext -> {
            context = context.originalContext
        }
        is TigerThemeContext -> {
            context = context.originalContext
        }
    }
    return if (T::class.java.isAssignableFrom(context::class.java)) context as T else null
}

/**
 * The same single-layer unwrap, checked against Activity only; a null context gives null.
 */
fun contextToActivity(context: Context?): Activity? {
    val activity = when (context) {
        is FontScaleContext -> {
            context.originalContext
        }
        is TigerThemeContext -> {
            context.originalContext
        }
        else -> context
    }
    return if (activity is Activity) {
        activity
    } else null
}
