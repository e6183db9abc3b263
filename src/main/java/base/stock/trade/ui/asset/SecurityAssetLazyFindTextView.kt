/*
 * Works the same way as the LeftRightTextView variant, but builds a plain TextView, and only
 * online versions may call it. Each constructor parameter whose type accepts the context's runtime
 * class, such as Context, receives the context. Every other parameter receives its
 * getDefaultValueByClass() value.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.widget.TextView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class SecurityAssetLazyFindTextView(val ctx: Ref.ObjectRef<Context?>) : () -> TextView {
    override fun invoke(): TextView {
        val context = ctx.element
        if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
        val constructor = TextView::class.java.constructors.first()
        // Pass the context to context-typed parameters and defaults to the rest
        val param = TextView::class.java.constructors.first().parameterTypes.map {
            if (it.isAssignableFrom(context!!::class.java)) context else it.getDefaultValueByClass()
        }.toTypedArray()
        return constructor.newInstance(*param) as TextView
    }
}
