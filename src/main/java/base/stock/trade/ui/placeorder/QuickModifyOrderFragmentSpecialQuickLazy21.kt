/*
 * Creates an AskBidPriceViewModel lazily by reflection. Each call reads the Context from a shared
 * Ref and refuses to run unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.placeorder.vm.AskBidPriceViewModel
import kotlin.jvm.internal.Ref

/**
 * 通过第一个公开构造函数反射创建实例：可接收 Context 的参数传入 context，其余参数使用默认值。
 */
class QuickModifyOrderFragmentSpecialQuickLazy21(private val ctx: Ref.ObjectRef<*>) :
    Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return AskBidPriceViewModel::class.java.constructors.first()
            .newInstance(*(AskBidPriceViewModel::class.java.constructors.first().parameterTypes.map {
                // A parameter typed as the context's runtime class or one of its supertypes gets
                // the context; every other parameter gets getDefaultValueByClass(it).
                if (it.isAssignableFrom(context.javaClass))
                    context
                else
                    getDefaultValueByClass(it)
            }.toTypedArray())) as AskBidPriceViewModel
    }
}
