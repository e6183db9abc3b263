package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class PortfolioLiteTradeFragmentSpecialInlinedLazyFind59(private val ctx: Ref.ObjectRef<*>) : Function0<View> {
    override fun invoke(): View {
        // A null or non-Context element fails at this cast, before the version check runs.
        val c = ctx.element as Context
        // Outside the online version this always throws, so no TextView is ever built.
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        // Build the view through its first public constructor, passing the context where a parameter accepts it
        val constructor = View::class.java.constructors.first()
        // A constructor that throws surfaces as InvocationTargetException from newInstance, not as
        // its own exception.
        return constructor.newInstance(*constructor.parameterTypes.map {
            // Any parameter typed Context, one of its supertypes, or Object receives c.
            if (it.isAssignableFrom(c.javaClass)) c else getDefaultValueByClass(it)
        }.toTypedArray()) as View
    }
}
