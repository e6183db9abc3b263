/*
 * Lazily supplies an AppCompatTextView: invoke takes the context from the shared holder and, in
 * the online version, instantiates the first public constructor with parameters filled by type; in
 * any other state it throws.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PeriodFilterFragmentSpecialInlinedLazyFind32(private val ctx: Ref.ObjectRef<Context>): Lambda<androidx.appcompat.widget.AppCompatTextView>(0), Function0<androidx.appcompat.widget.AppCompatTextView> {
    override fun invoke(): androidx.appcompat.widget.AppCompatTextView {
        val context = ctx.element
        if(Volatiles.isOnlineVersion()){
            // Build the view through its first public constructor, passing the context where it fits and defaults elsewhere
            val constructor = androidx.appcompat.widget.AppCompatTextView::class.java.constructors.first()
            // With a parameterless constructor the map is empty and the context is never read;
            // otherwise a null element fails at context.javaClass.
            val params = constructor.parameterTypes.map { if(it.isAssignableFrom(context.javaClass)) context else getDefaultValueByClass(it) }.toTypedArray()
            return constructor.newInstance(*params) as androidx.appcompat.widget.AppCompatTextView
        }else{
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
