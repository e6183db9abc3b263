/*
 * Lazily produces a PinnedRecyclerLoadMoreContainer: invoking it reads the current context from a
 * shared holder and calls a public constructor reflectively, gated on the online-version check.
 */
package com.quaroza.quote.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.loadmore.PinnedRecyclerLoadMoreContainer

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Ref

class LazyLoadMoreContainerFactory(private val ctx: Ref.ObjectRef<Context>) : Function0<PinnedRecyclerLoadMoreContainer> {
    // Builds the view through its first public constructor: the context where a parameter accepts it, defaults elsewhere.
    override operator fun invoke(): PinnedRecyclerLoadMoreContainer = if (Volatiles.isOnlineVersion()) {
        val context = ctx.element
        val kClass = PinnedRecyclerLoadMoreContainer::class.java
        val constructor = kClass.constructors.first() as Constructor<PinnedRecyclerLoadMoreContainer>
        val parameters = kClass.constructors.first().parameterTypes

        // One argument per parameter, in order: for a (Context, AttributeSet) constructor the
        // context fills the first slot and getDefaultValueByClass supplies the second.
        parameters.map { clz -> if (clz.isAssignableFrom(context.javaClass)) context else clz.getDefaultValueByClass() }.let {
            constructor.newInstance(*it.toTypedArray())
        }
    } else throw IllegalStateException("当前状态不应该调用lazyFind")
}
