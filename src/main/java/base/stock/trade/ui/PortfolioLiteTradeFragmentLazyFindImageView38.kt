/*
 * Creates a fresh ImageView on each call from the Context held in a shared Ref, but only when
 * Volatiles reports the online version, choosing the constructor and its arguments by reflection.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentLazyFindImageView38(private val ctx: Ref.ObjectRef<Any?>) : Lambda<ImageView>(0), Function0<ImageView> {
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(): ImageView = (ctx.element as Context).let { ctx ->
        //非线上版本下lazyFind不可调用
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        //尝试使用Context作为构造函数参数
        ImageView::class.java.constructors.first().newInstance(*ImageView::class.java.constructors.first().parameterTypes.map {
            // Each parameter whose type accepts ctx's runtime class, such as Context when ctx is
            // an Activity, gets ctx, and any other gets getDefaultValueByClass.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()) as ImageView
    }
}
