/*
 * Produces a TextView lazily through reflection on its public constructors; invoking it when
 * Volatiles.isOnlineVersion() is false throws IllegalStateException.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

internal class BondZoneFragmentLazyTextView(private val ctx: Ref.ObjectRef<Context>) :
    Function0<TextView> {
    override fun invoke(): TextView {
        // The context comes from a mutable Ref and is read only when invoke runs.
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor, passing the context where it fits
        val constructor = TextView::class.java.constructors.first()
        val args = constructor.parameterTypes.map {
            // The context fills every parameter it can be assigned to, and getDefaultValueByClass
            // fills the rest.
            if (it.isAssignableFrom(context.javaClass)) context
            else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*args) as TextView
    }
}
