/*
 * Creates a PtrClassicFrameLayout by reflection from a context kept in a shared reference, and
 * works only while Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

import kotlin.jvm.internal.Ref

class PtrClassicFrameLayoutLookup(
    private val ctx: Ref.ObjectRef<Context>,
) : () -> PtrClassicFrameLayout? {
    override fun invoke(): PtrClassicFrameLayout? {
        // The context is taken from the holder on each call, so it must be set before the first
        // call.
        val c = ctx.element
        return if (Volatiles.isOnlineVersion()) {
            // Build the view through its first public constructor, passing the context where it fits
            val constructor = PtrClassicFrameLayout::class.java.constructors.first()
            // Each parameter whose type is assignable from the context's class receives the
            // context, and every other parameter gets a getDefaultValueByClass value.
            val params = PtrClassicFrameLayout::class.java.constructors.first().parameterTypes
                .map { cls -> if (cls.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(cls) }
                .toTypedArray()
            constructor.newInstance(*params) as PtrClassicFrameLayout?
        } else {
            // Outside that mode the call fails instead of returning a view.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
