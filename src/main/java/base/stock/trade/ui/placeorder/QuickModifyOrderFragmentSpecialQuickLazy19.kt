/*
 * Creates a QuickOrderOpViewModel lazily by reflection, as a zero-argument function. Each call
 * reads the Context from a shared Ref and throws IllegalStateException unless
 * Volatiles.isOnlineVersion() is true. It then calls the first public constructor.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.placeorder.vm.QuickOrderOpViewModel
import kotlin.jvm.internal.Ref

/**
 * 通过第一个公开构造函数反射创建实例：可接收 Context 的参数传入 context，其余参数使用默认值。
 */
class QuickModifyOrderFragmentSpecialQuickLazy19(private val ctx: Ref.ObjectRef<*>) :
    Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // first() throws NoSuchElementException when the class has no public constructor.
        return QuickOrderOpViewModel::class.java.constructors.first()
            .newInstance(*(QuickOrderOpViewModel::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass))
                    context
                else
                    getDefaultValueByClass(it)
            }.toTypedArray())) as QuickOrderOpViewModel
    }
}
