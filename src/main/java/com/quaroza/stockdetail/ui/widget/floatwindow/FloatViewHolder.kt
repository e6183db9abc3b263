/*
 * Base holder that registers itself as tap and drag listener on its float view when constructed
 * and offers no-op hooks for subclasses to override; visibleIfNotExpand shows the view only while
 * isExpand is false.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow

import android.app.Activity
import android.content.Context
import base.stock.tools.visible
import java.lang.ref.WeakReference

open class FloatViewHolder(val floatView: FloatWindowView) : FloatWindowView.OnTapListener,
    FloatWindowView.OnDragListener {

    val context: Context = floatView.context
    /**
     * A weak reference does not keep the activity from being garbage collected, so users must
     * handle a null or cleared reference.
     */
    var activityReference: WeakReference<Activity>? = null
    var isExpand = false

    init {
        floatView.addOnTapListener(this)
        floatView.addOnDragListener(this)
    }

    open fun adapterToTheme() {
    }

    open fun onDeleted(byGesture: Boolean) {}

    fun visibleIfNotExpand() {
        if (!isExpand) visible(floatView)
    }

    override fun onTap(floatWindowView: FloatWindowView) {}

    override fun onDragStart(floatWindowView: FloatWindowView) {}

    override fun onDragEnd(floatWindowView: FloatWindowView) {}

    override fun onDragging(floatWindowView: FloatWindowView) {}

    override fun onAnchored(floatWindowView: FloatWindowView) {}
}
