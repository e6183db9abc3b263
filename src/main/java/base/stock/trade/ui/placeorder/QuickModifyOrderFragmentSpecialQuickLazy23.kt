/*
 * Creates a PretradeViewModel lazily by reflection, with the Context taken from a shared Ref and
 * passed to each compatible constructor parameter.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tiger.trade.vm.PretradeViewModel
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

/**
 * 通过第一个公开构造函数反射创建实例：可接收 Context 的参数传入 context，其余参数使用默认值。
 */
class QuickModifyOrderFragmentSpecialQuickLazy23(private val ctx: Ref.ObjectRef<*>) :
    Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        // This guard runs after the Context cast, so a bad Ref element fails first; otherwise a
        // version that is not online gets IllegalStateException.
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return PretradeViewModel::class.java.constructors.first()
            .newInstance(*(PretradeViewModel::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass))
                    context
                else
                    getDefaultValueByClass(it)
            }.toTypedArray())) as PretradeViewModel
    }
}
