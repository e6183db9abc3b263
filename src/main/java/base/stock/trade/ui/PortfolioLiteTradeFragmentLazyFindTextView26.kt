/*
 * Creates a TextView per call from the Context in a shared Ref and fails with
 * IllegalStateException outside the online version, instantiating through the first public
 * constructor that reflection returns.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * The arity of 0 passed to Lambda matches the no-argument Function0 it implements.
 */
class PortfolioLiteTradeFragmentLazyFindTextView26(private val ctx: Ref.ObjectRef<Any?>) : Lambda<TextView>(0), Function0<TextView> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): TextView = (ctx.element as Context).let { ctx ->
        //非线上版本下lazyFind不可调用
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        //尝试使用Context作为构造函数参数
        TextView::class.java.constructors.first().newInstance(*TextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()) as TextView
    }
}
