/*
 * Creates a PriceStepHelper by reflection whenever the lazy function is invoked. The Context comes
 * from the Ref.ObjectRef at call time, and the online check must pass before any instance is
 * built.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.utils.PriceStepHelper
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentSpecialQuickLazy11<T>(@JvmField val ctx: Ref.ObjectRef<T>):Function0<Any?>{

    override fun invoke(): Any? {
        val ctx = ctx.element as Context
        if(!Volatiles.isOnlineVersion()){//只能在线上执行
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = PriceStepHelper::class.java.constructors.first()//拿到第一个构造函数
        // Any parameter type that ctx's runtime class can be assigned to receives ctx. For a
        // (Context, Object, Int) list, ctx fills both of the first two slots, and only Int gets a
        // default.
        val param = PriceStepHelper::class.java.constructors.first().parameterTypes
        //能接收 ctx 的参数传入 ctx，其余参数取该类型的默认值
        val values = param.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it) }
        return constructor.newInstance(*values.toTypedArray()) as PriceStepHelper
    }
}
