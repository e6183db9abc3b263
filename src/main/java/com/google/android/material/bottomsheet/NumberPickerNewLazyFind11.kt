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
class NumberPickerNewLazyFind11(private val ctx: Ref.ObjectRef<*>) : Lambda<NumberPickerNew>(0), () -> NumberPickerNew {
    override fun invoke(): NumberPickerNew {
        val context: Context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // getConstructors returns only public constructors, in no guaranteed order. If there
            // are none, first() throws NoSuchElementException.
            val constructor = NumberPickerNew::class.java.constructors.first()
            val argc = constructor.parameterTypes.map {
                // The context goes to every parameter whose type its runtime class satisfies,
                // including Object. Other parameters get a default value.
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
