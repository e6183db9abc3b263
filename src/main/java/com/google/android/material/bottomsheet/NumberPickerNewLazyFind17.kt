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
class NumberPickerNewLazyFind17(private val ctx: Ref.ObjectRef<*>) : Lambda<NumberPickerNew>(0), () -> NumberPickerNew {
    override fun invoke(): NumberPickerNew {
        val context: Context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            val constructor = NumberPickerNew::class.java.constructors.first()
            val argc = constructor.parameterTypes.map {
                // The context is passed to every parameter type it is assignable to, even Object.
                // Only the remaining parameters fall back to defaults.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException.
            return constructor.newInstance(*argc) as NumberPickerNew
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
