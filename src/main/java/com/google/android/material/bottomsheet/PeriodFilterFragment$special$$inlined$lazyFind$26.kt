/*
 * Lazily supplies a TextView: invoke reads the shared context holder at call time, builds the view
 * by reflection when Volatiles reports the online version, and throws otherwise.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PeriodFilterFragmentSpecialInlinedLazyFind26(private val ctx: Ref.ObjectRef<Context>): Lambda<TextView>(0), Function0<TextView> {
    override fun invoke(): TextView {
        val context = ctx.element
        if(Volatiles.isOnlineVersion()){
            // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
            val constructor = TextView::class.java.constructors.first()
            // A Context slot gets the context because Context.isAssignableFrom(its runtime class)
            // holds; primitive or AttributeSet slots get getDefaultValueByClass instead.
            val params = constructor.parameterTypes.map { if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
            return constructor.newInstance(*params) as TextView
        }else{
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
