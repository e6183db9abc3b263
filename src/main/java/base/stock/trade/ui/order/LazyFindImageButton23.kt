/*
 * Each invocation reflectively constructs a fresh ImageButton with the Context that the shared
 * Ref.ObjectRef holds at that moment, and it refuses with IllegalStateException when
 * Volatiles.isOnlineVersion() is false.
 */
package base.stock.trade.ui.order

import android.content.Context
import android.widget.ImageButton

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindImageButton23(private val ctx: Ref.ObjectRef<*>) : () -> ImageButton {

    override fun invoke(): ImageButton {
        val context = ctx.element as Context

        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }

        // Only the first public constructor that reflection returns is used.
        val constructor = ImageButton::class.java.constructors.first()
        // Any parameter whose type can accept the context's runtime class gets the context. Every
        // other parameter gets getDefaultValueByClass for its type.
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass))
                context
            else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as ImageButton
    }
}
