/*
 * Creates a POQuantityShortcutPopupWindow lazily by reflection from a shared Context Ref, and
 * refuses unless Volatiles.isOnlineVersion() is true. Its first public constructor gets the
 * context for compatible parameters, true for boolean flags, and defaults elsewhere.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

/**
 * 通过第一个公开构造函数反射创建实例：可接收 Context 的参数传入 context，其余参数使用默认值。
 */
class QuickModifyOrderFragmentSpecialQuickLazy27(private val ctx: Ref.ObjectRef<*>) :
    Function0<Any> {
    override fun invoke(): Any {
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return POQuantityShortcutPopupWindow::class.java.constructors.first()
            .newInstance(*(POQuantityShortcutPopupWindow::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass))
                    context
                else if (it == Boolean::class.javaPrimitiveType || it == Boolean::class.javaObjectType)
                    true
                else
                    getDefaultValueByClass(it)
            }.toTypedArray())) as POQuantityShortcutPopupWindow
    }
}
