/*
 * Creates a TextView lazily by reflection. It fills the first public constructor with the held
 * Context wherever the parameter type accepts it, and with class defaults elsewhere. Calls are
 * allowed only in the online version.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.TextView

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import kotlin.jvm.internal.Ref

// 通过反射以第一个构造函数创建视图，仅线上版本可调用
class TextViewLoader(private val ctx:Ref.ObjectRef<*>):()->TextView{
    override fun invoke(): TextView {
        val context= ctx.element as Context
        return if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            val constructor = TextView::class.java.constructors.first()
            var p = constructor.parameterTypes
            val params: MutableList<Any?> = p.map {
                // For example, with an Activity as the context, a Context parameter takes the
                // Activity and an int parameter takes its class default.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toMutableList()
            constructor.newInstance(*params.toTypedArray()) as TextView
        }
    }
}
