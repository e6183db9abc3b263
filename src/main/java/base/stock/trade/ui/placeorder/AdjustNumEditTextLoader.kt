/*
 * Builds an AdjustNumEditText on demand by reflection. The Context is read from the shared
 * Ref.ObjectRef only when the loader is invoked, so the holder can be filled after the loader is
 * created.
 */
package base.stock.trade.ui.placeorder

import android.content.Context

import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles

import com.quaroza.stock.ui.widget.AdjustNumEditText

import kotlin.jvm.internal.Ref

// 通过反射以第一个构造函数创建视图，仅线上版本可调用
class AdjustNumEditTextLoader(private val ctx:Ref.ObjectRef<*>):()->AdjustNumEditText{
    override fun invoke(): AdjustNumEditText {
        val context= ctx.element as android.content.Context
        return if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        } else {
            val constructor = AdjustNumEditText::class.java.constructors.first()
            var p = constructor.parameterTypes
            val params: MutableList<Any?> = p.map {
                // A parameter gets the context when its type is a supertype of the context's
                // runtime class; for example, a Context parameter receives an Activity. Every
                // other parameter gets its class default.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toMutableList()
            constructor.newInstance(*params.toTypedArray()) as AdjustNumEditText
        }
    }
}
