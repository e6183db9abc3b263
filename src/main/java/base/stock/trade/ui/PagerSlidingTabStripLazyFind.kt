/*
 * Supplies a PagerSlidingTabStrip that is built by reflection when invoked, not found or inflated.
 * Its first public constructor gets the Context held in the shared Ref for each parameter that
 * accepts it. All other parameters get getDefaultValueByClass values.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.widget.PagerSlidingTabStrip

import kotlin.jvm.internal.Ref

class PagerSlidingTabStripLazyFind(private val ctx: Ref.ObjectRef<*>) :
    Function0<PagerSlidingTabStrip> {

    override fun invoke(): PagerSlidingTabStrip {
        // The element is read on each invoke, so a later reassignment of the Ref is seen.
        return (ctx.element as Context).let { _ctx ->
            if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
            val constructor = PagerSlidingTabStrip::class.java.constructors.first()
            PagerSlidingTabStrip::class.java.constructors.first()
                .let { ctors ->
                    val params = ctors.parameterTypes.map { clz ->
                        if (clz.isAssignableFrom(_ctx.javaClass))
                            _ctx
                        else getDefaultValueByClass(clz) }.toTypedArray()
                    constructor.newInstance(*params)
                }
        } as PagerSlidingTabStrip
    }
}
