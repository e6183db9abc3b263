/*
 * Creates a MultiScrollNumberTextView on each invoke from the Context in a shared Ref, and the
 * element is read at call time, so a Context stored after construction is used.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.widget.MultiScrollNumberTextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFindMultiScrollNumberTextView29(private val ctx: Ref.ObjectRef<Any?>) : Lambda<MultiScrollNumberTextView>(0), Function0<MultiScrollNumberTextView> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): MultiScrollNumberTextView = (ctx.element as Context).let { ctx ->
        //非线上版本下lazyFind不可调用
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        //尝试使用Context作为构造函数参数
        MultiScrollNumberTextView::class.java.constructors.first().newInstance(*MultiScrollNumberTextView::class.java.constructors.first().parameterTypes.map {
            // A parameter gets ctx only when its type is assignable from ctx's class, and
            // otherwise getDefaultValueByClass supplies the value.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()) as MultiScrollNumberTextView
    }
}
