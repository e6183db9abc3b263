package base.stock.trade.ui

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindTextView(
    val context: Ref.ObjectRef<*>
) : () -> TextView {
    override fun invoke(): TextView {
        // Uses the ref's value at call time, not at construction; a non-Context value fails before
        // the version check.
        val ctx = context.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = TextView::class.java.constructors.first()
        val params = TextView::class.java.constructors.first().parameterTypes.map {
            // Parameters the context cannot fill, primitives included, are filled by
            // getDefaultValueByClass.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as TextView
    }
}
