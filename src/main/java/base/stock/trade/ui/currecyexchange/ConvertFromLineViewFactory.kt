package base.stock.trade.ui.currecyexchange

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

// Builds a stand-in view by reflection when the real one cannot be found; only allowed in online builds
class ConvertFromLineViewFactory(private val ctx: Context) : () -> View {
    /**
     * Throws outside online builds, so a missing line view fails loudly there; online builds get a
     * plain View instead.
     */
    override fun invoke(): View {
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        val clazz = View::class.java
        val nonDefConstructor = clazz.constructors.first()
        val params = nonDefConstructor.parameterTypes.map {
            // Parameters that accept the context get ctx, and every other parameter gets its
            // type's default value.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else it.getDefaultValueByClass()
        }.toTypedArray()
        return nonDefConstructor.newInstance(*params) as View
    }
}
