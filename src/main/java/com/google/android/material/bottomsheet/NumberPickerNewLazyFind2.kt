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
class NumberPickerNewLazyFind2(private val ctx: Ref.ObjectRef<*>) : Lambda<NumberPickerNew>(0), () -> NumberPickerNew {
    override fun invoke(): NumberPickerNew {
        val context: Context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Public constructors only, in unspecified order, so which one is used is not fixed.
            // An empty list makes first() throw.
            val constructor = NumberPickerNew::class.java.constructors.first()
            val argc = constructor.parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*argc) as NumberPickerNew
        } else {
            // Calling this outside the online version is treated as an error. No view is built.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
