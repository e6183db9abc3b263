/*
 * Lazily supplies a plain View: invoke reads the shared context holder at call time and creates
 * the view reflectively while Volatiles reports the online version, throwing IllegalStateException
 * otherwise.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PeriodFilterFragmentSpecialInlinedLazyFind35(private val ctx: Ref.ObjectRef<Context>): Lambda<android.view.View>(0), Function0<android.view.View> {
    override fun invoke(): android.view.View {
        val context = ctx.element
        if(Volatiles.isOnlineVersion()){
            // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
            val constructor = android.view.View::class.java.constructors.first()
            val params = constructor.parameterTypes.map { if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
            // Constructor failures surface from newInstance as reflection exceptions, while the
            // cast cannot fail because the constructor belongs to View itself.
            return constructor.newInstance(*params) as android.view.View
        }else{
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
