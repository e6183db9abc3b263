/*
 * Creates a Long reflectively on each invoke from the first public constructor of java.lang.Long,
 * using the Context from a shared Ref.ObjectRef for compatible parameters and type defaults for
 * the rest.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentLongLazy(
    private val ctx: Ref.ObjectRef<*>
) : kotlin.Function0<kotlin.Long> {
    override operator fun invoke(): kotlin.Long {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val primaryConstructor = kotlin.Long::class.javaObjectType.constructors.first()
        val types = primaryConstructor.parameterTypes
        // Parameters accepting the context get it; all others get a default value for their type
        val constructorParams = types.map {
            // A primitive long parameter is never assignable from a Context class, so it always
            // takes the default.
            if (it.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(
                it
            )
        }.toTypedArray()
        return primaryConstructor.newInstance(*constructorParams) as kotlin.Long
    }
}
