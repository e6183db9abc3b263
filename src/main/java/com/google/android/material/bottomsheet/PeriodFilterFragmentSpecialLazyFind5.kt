/*
 * Builds a NumberPickerNew through reflection on each invoke, using the Context held in a shared
 * Ref.ObjectRef. It throws IllegalStateException whenever Volatiles.isOnlineVersion() is false.
 */
package com.google.android.material.bottomsheet

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.NumberPickerNew
import kotlin.jvm.internal.Ref

class PeriodFilterFragmentSpecialInlinedLazyFind5(private val ctx: Ref.ObjectRef<*>) : () -> NumberPickerNew {
    override fun invoke(): NumberPickerNew {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val ins: NumberPickerNew
        // The reflection API does not order getConstructors(), so this is whichever public
        // constructor appears first.
        val constructor = NumberPickerNew::class.java.constructors.first()
        val parameterTypes =
            NumberPickerNew::class.java.constructors.first().parameterTypes
        val params = parameterTypes.map {
            // The context fills every slot whose type accepts its class, and
            // getDefaultValueByClass() fills the rest.
            if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass()
        }
        ins = constructor.newInstance(*params.toTypedArray()) as NumberPickerNew
        return ins
    }
}
