package com.quaroza.stock.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

/** Marks the view-building DSL (DslAdapter, DslInflater ...), so inner blocks don't reach outer receivers. */
@DslMarker
annotation class DslInflaterMarker

/**
 * Holds one view built by the DSL. [setLayoutParams] runs once the view is in its parent and
 * applies the layout params chosen in the DSL block (see [layoutParams]).
 */
@DslInflaterMarker
open class DslBasicInflater<out PARENT>(val view: View) {
    var setLayoutParams: () -> Unit = {}
}

/** A DslBasicInflater over a view built outside a DSL block (e.g. a custom view's own layout). */
open class DslDefaultInflater(view: View) : DslBasicInflater<View>(view)

/**
 * Holds a row view of a DslAdapter, or a view inside it, with the blocks that show an item on it.
 * Child inflaters share [bindEvents] with their row, so binding the row binds every child.
 */
open class DslBindableInflater<BindType, out CURRENT, PARENT>(
    view: View,
    val bindEvents: MutableList<(BindType, Int) -> Unit>
) : DslBasicInflater<PARENT>(view) {

    /** Runs [block] with each item bound. */
    fun onBind(block: (BindType) -> Unit) {
        bindEvents.add { data, _ -> block(data) }
    }

    /** Runs [block] with each item bound and its position. */
    fun onBindIndexed(block: (BindType, Int) -> Unit) {
        bindEvents.add(block)
    }

    fun bind(data: BindType, position: Int) {
        bindEvents.forEach { it(data, position) }
    }
}

/** RecyclerView holder of a DslAdapter row. */
open class DslViewHolder<BindType>(val dslInflater: DslBindableInflater<BindType, *, *>) :
    RecyclerView.ViewHolder(dslInflater.view)

/**
 * Runs the protected View.onFinishInflate of a view that the DSL built by its constructor (an
 * inflated view had it from LayoutInflater).
 */
@JvmName("notifyOnFinishInflateOf")
fun notifyOnFinishInflate(inflater: DslBasicInflater<*>, view: View) {
    inflater.notifyOnFinishInflate(view)
}

fun DslBasicInflater<*>.notifyOnFinishInflate(view: View) {
    onFinishInflateMethod.invoke(view)
}

private val onFinishInflateMethod by lazy {
    View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }
}

/** Builds a view of class [V]: inflated from [resId], or by its (Context, AttributeSet) constructor for -1. */
inline fun <reified V : View> newDslView(parent: ViewGroup, @LayoutRes resId: Int): V =
    if (resId == -1) {
        V::class.java.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(parent.context, null)
    } else {
        LayoutInflater.from(parent.context).inflate(resId, parent, false) as V
    }

/** The layout params of this view, as [LP], changed by [block] once the view is in its parent. */
inline fun <reified LP : ViewGroup.LayoutParams> DslBasicInflater<*>.layoutParams(noinline block: LP.() -> Unit) {
    val before = setLayoutParams
    setLayoutParams = {
        before()
        (view.layoutParams as LP).block()
        view.layoutParams = view.layoutParams
    }
}

/** The row of a DslAdapter: a [VC] inflated from [resId] (or built, for -1). */
inline fun <BindType, reified VC : View> DslAdapter<BindType>.itemLayout(
    @LayoutRes resId: Int = -1,
    noinline init: VC.(DslBindableInflater<BindType, VC, RecyclerView>) -> Unit
) = invoke(resId, init)

/** Same as [itemLayout]. */
inline fun <BindType, reified VC : View> DslAdapter<BindType>.onCreate(
    @LayoutRes resId: Int = -1,
    noinline init: VC.(DslBindableInflater<BindType, VC, RecyclerView>) -> Unit
) = invoke(resId, init)

/** Adds a child [CHILD] (inflated from [resId], or built for -1) whose bind blocks run with the row's. */
inline fun <BindType, reified CHILD : View> DslBindableInflater<BindType, *, *>.layout(
    @LayoutRes resId: Int = -1,
    noinline init: CHILD.(DslBindableInflater<BindType, CHILD, View>) -> Unit
) {
    val parent = view as? ViewGroup
        ?: throw UnsupportedOperationException("Can not add ${CHILD::class.java.simpleName} to ${view.javaClass.simpleName}, which is not ViewGroup")
    val child = newDslView<CHILD>(parent, resId)
    val childInflater = DslBindableInflater<BindType, CHILD, View>(child, bindEvents)
    child.init(childInflater)
    parent.addView(child)
    childInflater.setLayoutParams()
    if (resId == -1) notifyOnFinishInflate(this, child)
}

inline fun <BindType> DslBindableInflater<BindType, *, *>.textView(
    noinline init: TextView.(DslBindableInflater<BindType, TextView, View>) -> Unit
) = layout(-1, init)

inline fun <BindType> DslBindableInflater<BindType, *, *>.appCompatTextView(
    noinline init: AppCompatTextView.(DslBindableInflater<BindType, AppCompatTextView, View>) -> Unit
) = layout(-1, init)

/** Adds a child [CHILD] (inflated from [resId], or built for -1) to a view built outside a DslAdapter. */
inline fun <reified CHILD : View> DslDefaultInflater.child(
    @LayoutRes resId: Int = -1,
    noinline init: CHILD.(DslInflater<CHILD, View>) -> Unit
) {
    val parent = view as? ViewGroup
        ?: throw UnsupportedOperationException("Can not add ${CHILD::class.java.simpleName} to ${view.javaClass.simpleName}, which is not ViewGroup")
    val child = newDslView<CHILD>(parent, resId)
    val childInflater = DslInflater<CHILD, View>(child)
    child.init(childInflater)
    parent.addView(child)
    childInflater.setLayoutParams()
    if (resId == -1) notifyOnFinishInflate(this, child)
}

inline fun DslDefaultInflater.textView(noinline init: TextView.(DslInflater<TextView, View>) -> Unit) = child(-1, init)

inline fun DslDefaultInflater.appCompatTextView(noinline init: AppCompatTextView.(DslInflater<AppCompatTextView, View>) -> Unit) =
    child(-1, init)
