/*
 * Creates a FutureKeyboard by reflection on each invoke, using the Context held in the
 * Ref.ObjectRef at call time. Parameters that accept ctx get it, and the others get per-type
 * default values.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.keyboard.FutureKeyboard
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentSpecialQuickLazy15<T>(@JvmField val ctx: Ref.ObjectRef<T>):Function0<Any?>{

    override fun invoke(): Any? {
        val ctx = ctx.element as Context
        if(!Volatiles.isOnlineVersion()){//只能在线上执行
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = FutureKeyboard::class.java.constructors.first()//拿到第一个构造函数
        val param = FutureKeyboard::class.java.constructors.first().parameterTypes
        //能接收 ctx 的参数传入 ctx，其余参数取该类型的默认值
        val values = param.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it) }
        // The cast is to a nullable type, yet the value comes straight from newInstance, which
        // returns the new object or throws.
        return constructor.newInstance(*values.toTypedArray()) as FutureKeyboard?
    }
}
