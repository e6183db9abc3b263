/*
 * Makes a StatusBarHeightView by reflection when invoked. The Context from the shared Ref goes
 * into each constructor parameter it fits, and getDefaultValueByClass defaults go into the rest.
 * Calling it while Volatiles.isOnlineVersion() is false throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.widget.StatusBarHeightView

import kotlin.jvm.internal.Ref

class StatusBarHeightViewLazyFind(private val ctx: Ref.ObjectRef<*>) :
    Function0<StatusBarHeightView> {

    override fun invoke(): StatusBarHeightView {
        return (ctx.element as Context).let { _ctx ->
            if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
            val constructor = StatusBarHeightView::class.java.constructors.first()
            StatusBarHeightView::class.java.constructors.first()
                .let { ctors ->
                    val params = ctors.parameterTypes.map { clz ->
                        if (clz.isAssignableFrom(_ctx.javaClass))
                            _ctx
                        else getDefaultValueByClass(clz) }.toTypedArray()
                    // Both first() calls pick the same constructor, so params line up with its
                    // parameter types.
                    constructor.newInstance(*params)
                }
        } as StatusBarHeightView
    }
}
