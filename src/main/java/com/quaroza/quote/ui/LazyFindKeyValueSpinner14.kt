/*
 * Supplies a KeyValueSpinner on demand, built by reflection with the Context stored in ctx.
 * Outside the online version it throws IllegalStateException.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.KeyValueSpinner

import kotlin.jvm.internal.Ref

class LazyFindKeyValueSpinner14(private val ctx: Ref.ObjectRef<*>) : () -> KeyValueSpinner {
    override fun invoke(): KeyValueSpinner {
        val c = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val ctor = KeyValueSpinner::class.java.constructors.first()
            return ctor.newInstance(*ctor.parameterTypes.map {
                // For a (Context, AttributeSet) constructor, c fills the first slot and
                // getDefaultValueByClass supplies the second.
                if (it.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(it)
            }.toTypedArray()) as KeyValueSpinner
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
