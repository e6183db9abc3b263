/*
 * Builds a FixedPtrClassicFrameLayout by reflection, using a Context read from a shared
 * Ref.ObjectRef only when invoke runs.
 */
package com.quaroza.portfolio.ui

import kotlin.jvm.internal.Ref

class LazyFindFixedPtrClassicFrameLayout(private val ctx: Ref.ObjectRef<*>): kotlin.jvm.functions.Function0<com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout> {

    override fun invoke(): com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout {

        val context = ctx.element as android.content.Context
        // The cast happens before this check, so a non-Context element fails with
        // ClassCastException before the IllegalStateException can be thrown.
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw java.lang.IllegalStateException("当前状态不应该调用lazyFind")
        }

        val constructor = com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout::class.java.constructors.first()
        // Each parameter of the first public constructor whose type the context's class can be
        // assigned to receives the context. Every other parameter gets getDefaultValueByClass's
        // value for its type.
        val args = com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout::class.java.constructors.first().parameterTypes
            .map { if (it.isAssignableFrom(context.javaClass)) context else base.stock.tools.getDefaultValueByClass(it) }.toTypedArray()
        return constructor.newInstance(*args) as com.quaroza.stock.ui.widget.FixedPtrClassicFrameLayout
    }
}
