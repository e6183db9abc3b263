/*
 * Makes a new TextView by reflection on every call, using the Context stored in the shared
 * reference at call time, and is usable only while the online-version flag is set.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import android.widget.TextView

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

class FcnOtherTextViewFinder(private val ctx: Ref.ObjectRef<Context>): () -> TextView {

    override fun invoke(): TextView {
        val context = ctx.element
        val isOnline = Volatiles.isOnlineVersion()
        if (!isOnline) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Platform TextView overloads take Context first, so that slot gets the context and later
        // slots get defaults.
        val constructor = TextView::class.java.constructors.first()
        // Pass the context where the parameter accepts it, default values otherwise
        val params = constructor?.parameterTypes?.map { clazz ->
            if (clazz.isAssignableFrom(context.javaClass)) {
                context
            } else {
                // A parameter such as AttributeSet or an int style attribute falls to this
                // per-type default.
                getDefaultValueByClass(clazz)
            }
        }?.toTypedArray()
        return constructor?.newInstance(*(params ?: arrayOf())) as TextView
    }
}
