/*
 * Creates a TextView through reflection on each call, provided Volatiles.isOnlineVersion() returns
 * true; otherwise invoke fails with IllegalStateException. The Context is taken from a
 * Ref.ObjectRef that other code can reassign, and the current element is read on every invoke.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

/**
 * 通过反射创建实例，Context 类型的参数传入 ctx，其余参数使用默认值
 */
class DebitCardHomeLazyFind17(private val ctx: Ref.ObjectRef<Context>) : () -> TextView {

    override fun invoke(): TextView {
        val c: Context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val clz = TextView::class.java
        return clz.constructors.first().newInstance(
                *clz.constructors.first().parameterTypes
                        .map {
                            // The check runs on the context's runtime class, so any parameter that
                            // is a supertype of it gets the context.
                            if (it.isAssignableFrom(c.javaClass)) {
                                c
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
        ) as TextView
    }
}
