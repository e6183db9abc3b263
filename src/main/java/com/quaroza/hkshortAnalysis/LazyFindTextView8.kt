/*
 * Builds a TextView by reflection when invoked as a Function0: it reads a Context from the shared
 * Ref.ObjectRef, throws unless Volatiles.isOnlineVersion() is true, and calls the first public
 * TextView constructor that reflection lists.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

/**
 * The element is read at invoke time, so a value stored into the Ref after this object is created
 * is the one used.
 */
class LazyFindTextView8(private val ctx: Ref.ObjectRef<out Any?>) : Function0<TextView> {
    override fun invoke(): TextView {
        val ctx = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val clazz = TextView::class.java
        val constructor = clazz.constructors.first()
        val paramClzz = constructor.parameterTypes
        // The context fills every parameter it fits; the rest get default values
        val paramValues = paramClzz.map {
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(
                it
            )
        }
        return constructor.newInstance(*paramValues.toTypedArray()) as TextView
    }
}
