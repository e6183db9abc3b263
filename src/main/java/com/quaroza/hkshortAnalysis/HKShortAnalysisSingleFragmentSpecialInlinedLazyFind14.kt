/*
 * Supplies a plain android.view.View as a zero-argument function, built by reflection with the
 * Context read from a shared reference at each invoke, and only when Volatiles.isOnlineVersion()
 * is true.
 */
package com.quaroza.hkshortAnalysis

import android.content.Context
import android.view.View
import base.stock.tools.defaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class HKShortAnalysisSingleFragmentSpecialInlinedLazyFind14(private val ctx:Ref.ObjectRef<Any>) : Lambda<View>(0), Function0<View> {
    // Creates the view through its first public constructor: the context where it fits, default values elsewhere
    override fun invoke(): View {
        val context = ctx.element as Context
        // If the first listed constructor is View(Context, AttributeSet), the arguments become the
        // context followed by defaultValueByClass of AttributeSet.
        return if (Volatiles.isOnlineVersion())
            (View:: class.java.constructors.first().newInstance(*View:: class.java.constructors.first().parameterTypes.map { if(it.isAssignableFrom(context::class.java)) context else it.defaultValueByClass }.toTypedArray())) as View
        else
            throw IllegalStateException("当前状态不应该调用lazyFind")
    }
}
