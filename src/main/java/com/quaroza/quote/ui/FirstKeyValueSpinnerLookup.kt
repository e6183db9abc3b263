/*
 * Lazily creates a KeyValueSpinner by reflection from a context held in a shared reference, but
 * only when Volatiles.isOnlineVersion() is true; any other call throws.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.KeyValueSpinner

import kotlin.jvm.internal.Ref

class FirstKeyValueSpinnerLookup(
    private val ctx: Ref.ObjectRef<Context>,
) : () -> KeyValueSpinner {
    override fun invoke(): KeyValueSpinner {
        // The holder is read at each call, so it can be filled after this object is built.
        val c = ctx.element
        return if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where it fits
            val constructor = KeyValueSpinner::class.java.constructors.first()
            // Arguments follow parameter order: a type that accepts the context's runtime class
            // gets the context, and every other type takes a getDefaultValueByClass value.
            val params = KeyValueSpinner::class.java.constructors.first().parameterTypes
                .map { cls -> if (cls.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(cls) }
                .toTypedArray()
            constructor.newInstance(*params) as KeyValueSpinner
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
