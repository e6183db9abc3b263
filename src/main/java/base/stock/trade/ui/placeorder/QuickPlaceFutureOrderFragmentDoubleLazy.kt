/*
 * Creates a Double reflectively on each invoke from the first public constructor of
 * java.lang.Double, passing the Context from a shared Ref.ObjectRef where a parameter accepts it
 * and type defaults elsewhere.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentDoubleLazy(
    private val ctx: Ref.ObjectRef<*>
) : kotlin.Function0<kotlin.Double> {
    override operator fun invoke(): kotlin.Double {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // java.lang.Double has public constructors taking a double and a String, and reflection
        // lists them in no fixed order.
        val primaryConstructor = kotlin.Double::class.javaObjectType.constructors.first()
        val types = primaryConstructor.parameterTypes
        // Parameters accepting the context get it; all others get a default value for their type
        val constructorParams = types.map {
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
                it
            )
        }.toTypedArray()
        return primaryConstructor.newInstance(*constructorParams) as kotlin.Double
    }
}
