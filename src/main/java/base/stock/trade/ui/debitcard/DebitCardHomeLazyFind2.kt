/*
 * Creates a PtrClassicFrameLayout through reflection, allowed only when
 * Volatiles.isOnlineVersion() returns true; otherwise invoke throws IllegalStateException. The
 * context comes from a shared Ref.ObjectRef and is read each time invoke runs, so a later
 * reassignment of its element is picked up.
 */
package base.stock.trade.ui.debitcard

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import kotlin.jvm.internal.Ref

/**
 * 通过反射创建实例，Context 类型的参数传入 ctx，其余参数使用默认值
 */
class DebitCardHomeLazyFind2(private val ctx: Ref.ObjectRef<Context>) : () -> PtrClassicFrameLayout {

    override fun invoke(): PtrClassicFrameLayout {
        val c: Context = ctx.element
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val clz = PtrClassicFrameLayout::class.java
        // Constructor selection is by position: the first entry from getConstructors supplies both
        // the constructor and its parameter list.
        return clz.constructors.first().newInstance(
                *clz.constructors.first().parameterTypes
                        .map {
                            // Only parameters that the context's runtime class can be assigned to
                            // receive the context; the rest get getDefaultValueByClass.
                            if (it.isAssignableFrom(c.javaClass)) {
                                c
                            } else {
                                it.getDefaultValueByClass()
                            }
                        }
                        .toTypedArray()
        ) as PtrClassicFrameLayout
    }
}
