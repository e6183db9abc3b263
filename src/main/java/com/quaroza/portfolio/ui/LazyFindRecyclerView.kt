/*
 * Builds a RecyclerView by reflection, reading the Context from a shared Ref.ObjectRef at call
 * time.
 */
package com.quaroza.portfolio.ui

import kotlin.jvm.internal.Ref

class LazyFindRecyclerView(private val ctx: Ref.ObjectRef<*>): kotlin.jvm.functions.Function0<androidx.recyclerview.widget.RecyclerView> {

    override fun invoke(): androidx.recyclerview.widget.RecyclerView {

        val context = ctx.element as android.content.Context
        // Throws IllegalStateException whenever Volatiles.isOnlineVersion() returns false.
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw java.lang.IllegalStateException("当前状态不应该调用lazyFind")
        }

        val constructor = androidx.recyclerview.widget.RecyclerView::class.java.constructors.first()
        // The arguments follow the first constructor's parameter types: context-compatible types
        // get the context, and the rest get getDefaultValueByClass defaults.
        val args = androidx.recyclerview.widget.RecyclerView::class.java.constructors.first().parameterTypes
            .map { if (it.isAssignableFrom(context.javaClass)) context else base.stock.tools.getDefaultValueByClass(it) }.toTypedArray()
        return constructor.newInstance(*args) as androidx.recyclerview.widget.RecyclerView
    }
}
