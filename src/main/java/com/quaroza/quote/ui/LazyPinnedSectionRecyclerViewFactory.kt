/*
 * Returns a new PinnedSectionRecyclerView on each invoke, built reflectively with the context
 * currently in a shared holder; it refuses to build unless Volatiles reports the online version.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Ref

class LazyPinnedSectionRecyclerViewFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<PinnedSectionRecyclerView> {
    // Builds the view through its first public constructor: the context where a parameter accepts it, defaults elsewhere.
    override operator fun invoke(): PinnedSectionRecyclerView = if (Volatiles.isOnlineVersion()) {
        val context = ctx.element
        val kClass = PinnedSectionRecyclerView::class.java
        val constructor = kClass.constructors.first() as Constructor<PinnedSectionRecyclerView>
        val parameters = kClass.constructors.first().parameterTypes

        // isAssignableFrom matches any parameter that is a supertype of the context's runtime
        // class, so an Activity context fills a Context parameter.
        parameters.map { clz -> if (clz.isAssignableFrom(context.javaClass)) context else clz.getDefaultValueByClass() }.let {
            constructor.newInstance(*it.toTypedArray())
        }
    } else throw IllegalStateException("当前状态不应该调用lazyFind")
}
