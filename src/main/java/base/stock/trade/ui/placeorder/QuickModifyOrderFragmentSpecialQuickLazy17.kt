/*
 * Creates a StockKeyboard lazily through reflection and returns it as Any?. The Context comes from
 * a shared Ref, and creation is refused unless Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.keyboard.StockKeyboard
import kotlin.jvm.internal.Ref

/**
 * 通过第一个公开构造函数反射创建实例：可接收 Context 的参数传入 context，其余参数使用默认值。
 */
class QuickModifyOrderFragmentSpecialQuickLazy17(private val ctx: Ref.ObjectRef<*>) :
    Function0<Any?> {
    override fun invoke(): Any? {
        // The Ref is read at call time, so it may be filled after construction; a null or
        // non-Context element fails this cast.
        val context = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        return StockKeyboard::class.java.constructors.first()
            .newInstance(*(StockKeyboard::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass))
                    context
                else
                    getDefaultValueByClass(it)
            }.toTypedArray())) as StockKeyboard?
    }
}
