/*
 * Creates a LinearLayout by reflection from a context in a shared holder, and allows this only
 * while Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.LinearLayout

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LinearLayoutLookup(
    private val ctx: Ref.ObjectRef<Context>,
) : () -> LinearLayout {
    override fun invoke(): LinearLayout {
        // The context is read on each call, so the latest one in the holder is used.
        val c = ctx.element
        return if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where it fits
            val constructor = LinearLayout::class.java.constructors.first()
            // Types that cannot take the context, such as AttributeSet or int, take
            // getDefaultValueByClass values in their place.
            val params = LinearLayout::class.java.constructors.first().parameterTypes
                .map { cls -> if (cls.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(cls) }
                .toTypedArray()
            constructor.newInstance(*params) as LinearLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
