package com.google.android.material.bottomsheet

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.NumberPickerNew
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view through its first public constructor, passing the context
 * where a parameter accepts it and a default value everywhere else.
 */
class NumberPickerNewLazyFind14(private val ctx: Ref.ObjectRef<*>) : Lambda<NumberPickerNew>(0), () -> NumberPickerNew {
    override fun invoke(): NumberPickerNew {
        // The ref is read at call time, so it must hold a non-null Context by then. Otherwise the
        // cast throws.
        val context: Context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = NumberPickerNew::class.java.constructors.first()
            val argc = constructor.parameterTypes.map {
                // Any parameter type that the context's runtime class can be assigned to, Object
                // included, receives the context instead of a default.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*argc) as NumberPickerNew
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
