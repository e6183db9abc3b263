/*
 * Builds a QuickModifyOrderFragment.POHandler by reflection on each invoke. It reads the Context
 * from the shared holder, gates on the online check, then fills the first listed constructor's
 * arguments from ctx or per-type defaults.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class QuickModifyOrderFragmentSpecialQuickLazy1<T>(@JvmField val ctx: Ref.ObjectRef<T>):Function0<Any?>{

    override fun invoke(): Any? {
        val ctx = ctx.element as Context
        if(!Volatiles.isOnlineVersion()){//只能在线上执行
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val constructor = QuickModifyOrderFragment.POHandler::class.java.constructors.first()//拿到第一个构造函数
        val param = QuickModifyOrderFragment.POHandler::class.java.constructors.first().parameterTypes
        //能接收 ctx 的参数传入 ctx，其余参数取该类型的默认值
        val values = param.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it) }
        // An exception thrown inside the POHandler constructor reaches the caller wrapped in
        // InvocationTargetException, not as its own type.
        return constructor.newInstance(*values.toTypedArray()) as QuickModifyOrderFragment.POHandler
    }
}
