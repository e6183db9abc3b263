/*
 * Produces a boxed java.lang.Double by reflection when invoked, taking the context from a shared
 * Ref box at call time and failing unless the online version is active.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceOrderFragmentSpecialInlinedQuickLazy17(private val ctx: Ref.ObjectRef<Context>) :
        Lambda<Double>(0), Function0<Double> {

    override operator fun invoke(): Double {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")

        // First public constructor of java.lang.Double; parameters that accept the context get it, the rest get default values
        val obj = Double::class.javaObjectType.constructors
                .first().newInstance(*Double::class.javaObjectType.constructors
                .first().parameterTypes
                .map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }
                .toTypedArray())

        // A Context is not assignable to double or String, the parameter types of Double's public
        // constructors, so every argument comes from getDefaultValueByClass and the context is
        // never passed.
        return obj as Double
    }
}
