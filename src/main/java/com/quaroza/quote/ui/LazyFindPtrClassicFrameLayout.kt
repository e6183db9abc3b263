/*
 * Builds a PtrClassicFrameLayout on demand by reflection, feeding it the Context held in ctx. It
 * throws IllegalStateException unless Volatiles reports the online version.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

import kotlin.jvm.internal.Ref

class LazyFindPtrClassicFrameLayout(private val ctx: Ref.ObjectRef<*>) : () -> PtrClassicFrameLayout? {
    override fun invoke(): PtrClassicFrameLayout? {
        val c = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val ctor = PtrClassicFrameLayout::class.java.constructors.first()
            return ctor.newInstance(*ctor.parameterTypes.map {
                // Each constructor parameter receives c when its type accepts the context's class.
                // Otherwise it receives getDefaultValueByClass for that type.
                if (it.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(it)
            }.toTypedArray()) as PtrClassicFrameLayout?
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
