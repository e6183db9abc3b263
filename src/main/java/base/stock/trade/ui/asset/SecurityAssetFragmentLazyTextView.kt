/*
 * Same lazy pattern for a plain TextView: each invoke builds a new instance reflectively from the
 * Context in the shared cell, gated on Volatiles.isOnlineVersion().
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView
import base.stock.tools.Volatiles
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class SecurityAssetFragmentLazyTextView(private val ctx: Ref.ObjectRef<*>) : Lambda<TextView>(0), () -> TextView {
    override fun invoke(): TextView {
        val ctx = ctx.element as Context

        // Creates the view through its first public constructor, passing the context to parameters that accept it
        return (if (Volatiles.isOnlineVersion()) {
            // A Context subclass fills any Context-typed parameter; other types, such as
            // AttributeSet, get getDefaultValueByClass. No public constructor makes first() throw
            // NoSuchElementException.
            TextView::class.java.constructors.first()
                .newInstance(*TextView::class.java.constructors.first().parameterTypes.map { if (it.isAssignableFrom(ctx.javaClass)) ctx else base.stock.tools.getDefaultValueByClass(it) }.toTypedArray())
        } else {
            throw  IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }) as TextView
    }
}
