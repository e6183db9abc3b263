/*
 * Builds a new TableBorderLayout per invocation by calling its first public constructor
 * reflectively with the Context from a shared Ref, throwing IllegalStateException when not running
 * the online version.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.table.TableBorderLayout
import kotlin.jvm.internal.Ref

class ETFMaterialFragmentLazyFind38(private val ctx: Ref.ObjectRef<*>) : () -> Any? {
    override fun invoke(): Any? {
        // A null element or one that is not a Context fails this cast before the version check
        // runs.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view reflectively: the context goes to parameters that accept it, defaults elsewhere
            val ctor = TableBorderLayout::class.java.constructors.first()
            val args = ctor.parameterTypes.map { parameterType ->
                if (parameterType.isAssignableFrom(context.javaClass)) context
                else parameterType.getDefaultValueByClass()
            }.toTypedArray()
            return ctor.newInstance(*args) as TableBorderLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
