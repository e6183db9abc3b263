/*
 * Produces a fresh ExpandableTextView3 by reflection whenever invoked, filling constructor
 * parameters from the referenced Context or per-type defaults, and only while the online-version
 * flag is true.
 */
package com.quaroza.quote.ui.market

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.widget.ExpandableTextView3

import kotlin.jvm.internal.Ref

class FcnExpandableTextViewFinder(private val ctx: Ref.ObjectRef<Context>): () -> ExpandableTextView3 {

    override fun invoke(): ExpandableTextView3 {
        // The context is read here rather than at construction, so the latest value put into the
        // reference is used.
        val context = ctx.element
        val isOnline = Volatiles.isOnlineVersion()
        if (!isOnline) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = ExpandableTextView3::class.java.constructors.first()
        // Pass the context where the parameter accepts it, default values otherwise
        val params = constructor?.parameterTypes?.map { clazz ->
            if (clazz.isAssignableFrom(context.javaClass)) {
                // isAssignableFrom lets a parameter declared as Context or any supertype receive
                // the concrete context object.
                context
            } else {
                getDefaultValueByClass(clazz)
            }
        }?.toTypedArray()
        return constructor?.newInstance(*(params ?: arrayOf())) as ExpandableTextView3
    }
}
