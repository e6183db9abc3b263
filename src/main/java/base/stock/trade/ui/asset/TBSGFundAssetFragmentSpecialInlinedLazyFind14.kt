/*
 * Supplies a RelativeLayout on demand as a no-argument function. invoke reads a Context from the
 * shared ObjectRef and builds the layout by reflection only while Volatiles reports the online
 * version.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.RelativeLayout
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TBSGFundAssetFragmentSpecialInlinedLazyFind14(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // The cast happens per call, not at construction, so the ref may be filled later; a
        // non-Context element throws ClassCastException.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor, handing the context to parameters that accept it
            val ctor = RelativeLayout::class.java.constructors.first()
            val params = RelativeLayout::class.java.constructors.first().parameterTypes
            val args = params.map {
                when {
                    // Every parameter whose type is a Context supertype gets the same context, and
                    // any other parameter takes getDefaultValueByClass.
                    it.isAssignableFrom(context.javaClass) -> context
                    else -> it.getDefaultValueByClass()
                }
            }
            return ctor.newInstance(*args.toTypedArray()) as RelativeLayout
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
