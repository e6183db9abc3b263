/*
 * Lazily supplies a TextView; holding a Ref.ObjectRef rather than a Context lets the context be
 * assigned after this object exists, and invoke uses whatever the holder has then.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PeriodFilterFragmentSpecialInlinedLazyFind29(private val ctx: Ref.ObjectRef<Context>): Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        val context = ctx.element
        if(Volatiles.isOnlineVersion()){
            // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
            val constructor = TextView::class.java.constructors.first()
            val params = constructor.parameterTypes.map { if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
            return constructor.newInstance(*params) as TextView
        }else{
            // Any call while Volatiles does not report the online version fails fast with
            // IllegalStateException instead of returning a view.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
