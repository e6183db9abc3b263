/*
 * Creates a POPriceShortcutPopupWindow lazily by reflection through its first public constructor.
 * The Context from a shared Ref goes to compatible parameters, and the rest get defaults.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

/**
 * 通过第一个公开构造函数反射创建实例：可接收 Context 的参数传入 context，其余参数使用默认值。
 */
class QuickModifyOrderFragmentSpecialQuickLazy25(private val ctx: Ref.ObjectRef<*>) :
    Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // The parameter types come from the same first() constructor that is invoked, so the
        // argument count and order match it.
        return POPriceShortcutPopupWindow::class.java.constructors.first()
            .newInstance(*(POPriceShortcutPopupWindow::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass))
                    context
                else
                    getDefaultValueByClass(it)
            }.toTypedArray())) as POPriceShortcutPopupWindow
    }
}
