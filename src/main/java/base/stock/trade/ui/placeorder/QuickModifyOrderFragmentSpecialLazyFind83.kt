/*
 * Builds an AppCompatTextView by reflection when invoked as a Function0. It reads the Context from
 * the shared Ref.ObjectRef holder only at call time, so the holder must be filled before invoke
 * runs.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentSpecialLazyFind83<T>(@JvmField val ctx: Ref.ObjectRef<T>):Function0<Any?>{

    override fun invoke(): Any? {
        // This cast runs before the online check, so an element that is not a Context fails here
        // even when the check would pass.
        val ctx = ctx.element as Context
        if(!Volatiles.isOnlineVersion()){//只能在线上执行
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = AppCompatTextView::class.java.constructors.first()//拿到第一个构造函数
        val param = AppCompatTextView::class.java.constructors.first().parameterTypes
        //能接收 ctx 的参数传入 ctx，其余参数取该类型的默认值
        val values = param.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it) }
        return constructor.newInstance(*values.toTypedArray()) as AppCompatTextView
    }
}
