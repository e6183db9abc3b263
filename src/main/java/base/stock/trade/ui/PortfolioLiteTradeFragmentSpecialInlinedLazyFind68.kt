package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentSpecialInlinedLazyFind68(private val ctx: Ref.ObjectRef<*>) : Function0<View> {
    override fun invoke(): View {
        val c = ctx.element as Context
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where a parameter accepts it
        val constructor = View::class.java.constructors.first()
        return constructor.newInstance(*constructor.parameterTypes.map {
            if (it.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(it)
        }.toTypedArray()) as View
    }
}
