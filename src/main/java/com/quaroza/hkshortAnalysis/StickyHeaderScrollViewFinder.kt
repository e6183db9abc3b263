/*
 * Returns a newly built StickyHeaderScrollView each time invoke runs. The view gets the Context
 * stored in the shared ObjectRef and is only created when Volatiles.isOnlineVersion() is true;
 * otherwise invoke throws IllegalStateException.
 */
package com.quaroza.hkshortAnalysis

import kotlin.jvm.functions.Function0

class StickyHeaderScrollViewFinder(protected val ctx: kotlin.jvm.internal.Ref.ObjectRef<*>) : Function0<com.quaroza.stock.ui.sticky.StickyHeaderScrollView> {
    override fun invoke() : com.quaroza.stock.ui.sticky.StickyHeaderScrollView {
        // The cast fails if the ObjectRef is still null or holds something other than a Context.
        val context = ctx.element as android.content.Context
        if (!base.stock.tools.Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // build the view through its first public constructor, passing the context where it fits and defaults elsewhere
        val javaClass = com.quaroza.stock.ui.sticky.StickyHeaderScrollView::class.java
        val clazz  = javaClass.constructors.first()
        val types: Array<Any?> = clazz.parameterTypes.map {
            if (it!!.isAssignableFrom(context!!.javaClass)) {
                context
            } else {
                base.stock.tools.getDefaultValueByClass(it!!)
            }
        }.toTypedArray()
        return clazz.newInstance(*types) as com.quaroza.stock.ui.sticky.StickyHeaderScrollView
    }
}
