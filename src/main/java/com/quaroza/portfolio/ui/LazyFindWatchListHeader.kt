/*
 * Builds a WatchListHeader by reflection, taking its Context from a shared Ref.ObjectRef when
 * invoked.
 */
package com.quaroza.portfolio.ui

import kotlin.jvm.internal.Ref

class LazyFindWatchListHeader(private val ctx: Ref.ObjectRef<*>): kotlin.jvm.functions.Function0<com.quaroza.portfolio.ui.WatchListHeader> {

    override fun invoke(): com.quaroza.portfolio.ui.WatchListHeader {

        val context = ctx.element as android.content.Context
        // Throws IllegalStateException whenever Volatiles.isOnlineVersion() returns false.
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw java.lang.IllegalStateException("当前状态不应该调用lazyFind")
        }

        val constructor = com.quaroza.portfolio.ui.WatchListHeader::class.java.constructors.first()
        // Parameters that can accept the context's class receive the context, and the others
        // receive getDefaultValueByClass defaults, matched against the first constructor only.
        val args = com.quaroza.portfolio.ui.WatchListHeader::class.java.constructors.first().parameterTypes
            .map { if (it.isAssignableFrom(context.javaClass)) context else base.stock.tools.getDefaultValueByClass(it) }.toTypedArray()
        return constructor.newInstance(*args) as com.quaroza.portfolio.ui.WatchListHeader
    }
}
