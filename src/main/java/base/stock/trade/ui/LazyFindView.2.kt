package base.stock.trade.ui

import android.content.Context
import android.view.View

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindView(
    val context: Ref.ObjectRef<*>
) : () -> View {
    override fun invoke(): View {
        // The ref is read on each call, so later assignments are seen; a non-Context element
        // throws ClassCastException here, before the version check.
        val ctx = context.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = View::class.java.constructors.first()
        val params = View::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as View
    }
}
