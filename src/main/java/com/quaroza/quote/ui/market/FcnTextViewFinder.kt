/*
 * Returns a newly reflected TextView on each call, built from the referenced Context and per-type
 * defaults, and throws IllegalStateException when the online-version flag is false.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import android.widget.TextView

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

class FcnTextViewFinder(private val ctx: Ref.ObjectRef<Context>): () -> TextView {

    override fun invoke(): TextView {
        val context = ctx.element
        val isOnline = Volatiles.isOnlineVersion()
        if (!isOnline) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Whichever public constructor appears first in reflection's list is used, and first()
        // throws when the list is empty.
        val constructor = TextView::class.java.constructors.first()
        // Pass the context where the parameter accepts it, default values otherwise
        val params = constructor?.parameterTypes?.map { clazz ->
            if (clazz.isAssignableFrom(context.javaClass)) {
                context
            } else {
                getDefaultValueByClass(clazz)
            }
        }?.toTypedArray()
        // The cast always succeeds because the instance comes from a TextView constructor.
        return constructor?.newInstance(*(params ?: arrayOf())) as TextView
    }
}
