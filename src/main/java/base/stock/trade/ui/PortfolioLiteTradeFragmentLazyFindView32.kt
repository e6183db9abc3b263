/*
 * Produces a new View on each call from the Context in a shared Ref, only in the online version,
 * picking the first public View constructor by reflection.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFindView32(private val ctx: Ref.ObjectRef<Any?>) : Lambda<View>(0), Function0<View> {
    /**
     * The cast of the element to Context runs first, so a missing or wrong-typed Context fails
     * before the version check.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): View = (ctx.element as Context).let { ctx ->
        //非线上版本下lazyFind不可调用
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        //尝试使用Context作为构造函数参数
        View::class.java.constructors.first().newInstance(*View::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()) as View
    }
}
