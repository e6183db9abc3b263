/*
 * Supplies a plain View on demand as a no-argument function. invoke reads a Context from the
 * shared ObjectRef and builds the view by reflection only while Volatiles reports the online
 * version.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class TBSGFundAssetFragmentSpecialInlinedLazyFind23(private val ctx: Ref.ObjectRef<*>) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // The cast runs per call, so the ref may be filled after construction; a non-Context
        // element throws ClassCastException.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor, handing the context to parameters that accept it
            val ctor = View::class.java.constructors.first()
            val params = View::class.java.constructors.first().parameterTypes
            val args = params.map {
                when {
                    // Each parameter assignable from the context's class receives the context, and
                    // the others take getDefaultValueByClass.
                    it.isAssignableFrom(context.javaClass) -> context
                    else -> it.getDefaultValueByClass()
                }
            }
            return ctor.newInstance(*args.toTypedArray()) as View
        } else {
            // Reached whenever Volatiles does not report the online version, so no view is built
            // then.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
