/*
 * Creates a ViewPager2 by reflection as a Function0. It takes the Context from the shared Ref only
 * at call time and allows creation only while Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui

import android.content.Context

import androidx.viewpager2.widget.ViewPager2

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class ViewPager2LazyFind(private val ctx: Ref.ObjectRef<*>) :
    Function0<ViewPager2> {

    override fun invoke(): ViewPager2 {
        return (ctx.element as Context).let { _ctx ->
            if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
            val constructor = ViewPager2::class.java.constructors.first()
            ViewPager2::class.java.constructors.first()
                .let { ctors ->
                    val params = ctors.parameterTypes.map { clz ->
                        if (clz.isAssignableFrom(_ctx.javaClass))
                            // isAssignableFrom checks the parameter against the context's runtime
                            // class, so a Context parameter accepts an Activity.
                            _ctx
                        else getDefaultValueByClass(clz) }.toTypedArray()
                    constructor.newInstance(*params)
                }
        } as ViewPager2
    }
}
