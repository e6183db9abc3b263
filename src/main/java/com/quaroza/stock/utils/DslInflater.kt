/*
 * Nested view-building DSL for view hierarchies. Invoking an inflater whose view is a ViewGroup
 * creates a child, either inflated from resId without attaching it or, when resId is -1, built
 * through its (Context, AttributeSet) constructor. The init block then runs on the child with a
 * new inflater for further nesting, and the child is added to the parent.
 */
package com.quaroza.stock.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

// DSL Inflater
open class DslInflater<out CURRENT : View, out PARENT : View>(view: CURRENT) : DslBasicInflater<PARENT>(view) {

    inline operator fun <reified CHILD : View> invoke(@LayoutRes resId: Int = -1, noinline init: CHILD.(DslInflater<CHILD, CURRENT>) -> Unit) {
        // Only containers can take children, so calling this on a plain View throws
        // UnsupportedOperationException.
        if (view !is ViewGroup) {
            throw UnsupportedOperationException("Can not add ${CHILD::class.java.simpleName} to ${view.javaClass.simpleName}, which is not ViewGroup")
        }

        @Suppress("UNCHECKED_CAST")
        (view as ViewGroup).also { parent ->
            val child = if (resId == -1) {
                CHILD::class.java.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(parent.context, null) as CHILD
            } else LayoutInflater.from(parent.context).inflate(resId, parent, false) as CHILD

            DslInflater<CHILD, CURRENT>(child).also {
                child.init(it)
                parent.addView(child)
                it.setLayoutParams()
                if (resId == -1) notifyOnFinishInflate(this, child)
            }
        }
    }
}
