/*
 * Creates a new RecyclerView on each invoke call, using the Context held in the shared ObjectRef.
 * It throws IllegalStateException unless Volatiles.isOnlineVersion() is true, and otherwise fills
 * the chosen constructor's parameters one by one before instantiating.
 */
package com.quaroza.hkshortAnalysis

import kotlin.jvm.functions.Function0

class RecyclerViewFinder(protected val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<androidx.recyclerview.widget.RecyclerView> {
    override fun invoke() : androidx.recyclerview.widget.RecyclerView {
        val context = ctx.element as android.content.Context
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        val javaClass = androidx.recyclerview.widget.RecyclerView::class.java
        // first() throws NoSuchElementException if the class has no public constructor.
        val clazz  = javaClass.constructors.first()
        val types: Array<Any?> = clazz.parameterTypes.map {
            if (it!!.isAssignableFrom(context!!.javaClass)) {
                context
            } else {
                base.stock.tools.getDefaultValueByClass(it!!)
            }
        }.toTypedArray()
        return clazz.newInstance(*types) as androidx.recyclerview.widget.RecyclerView
    }
}
