/*
 * Creates a TextView from the Context in the shared ref through reflection when
 * Volatiles.isOnlineVersion() is true; in any other state invoke throws IllegalStateException
 * instead of returning a view.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

public final class LazyTextView35(
    private val ctx: Ref.ObjectRef<*>)
        : Function0<TextView> {
    public override fun invoke(): TextView {
        val ctx = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first constructor, passing the context wherever it fits
            val ctor = TextView::class.java.constructors.first()
            // Arguments follow the order of parameterTypes, one per parameter, so the array length
            // always equals the constructor's parameter count.
            val ctorParam = TextView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass() }.toTypedArray()
            return ctor.newInstance(*ctorParam) as TextView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
