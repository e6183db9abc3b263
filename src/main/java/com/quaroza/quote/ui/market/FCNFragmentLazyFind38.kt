/*
 * Builds a new ExpandFoldView2 by reflection on each invocation, taking the context from a mutable
 * reference cell and refusing to run unless Volatiles.isOnlineVersion() is true.
 */
package com.quaroza.quote.ui.market

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.ExpandFoldView2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class FCNFragmentLazyFind38(private val ctx:Ref.ObjectRef<Context?>) : Lambda<Any>(0), Function0<Any> {
    override operator fun invoke(): Any {
        // Read at call time, so a context assigned after construction is used.
        val itCtx = ctx.element
        check(Volatiles.isOnlineVersion()) { "当前状态不应该调用lazyFind" }

        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = ExpandFoldView2::class.java.constructors.first()
        val params = constructor.parameterTypes.map {
            // With a null element this throws NullPointerException, unless the chosen constructor
            // has no parameters.
            if (it.isAssignableFrom(itCtx!!.javaClass))
                itCtx
            else
                getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as ExpandFoldView2
    }

}
