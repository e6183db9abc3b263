/*
 * Creates an ImageView through reflection on its first public constructor, passing the ObjectRef's
 * context into parameters that accept it and per-type defaults into the others. It works only
 * while Volatiles.isOnlineVersion() is true.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

class LazyFindImageView(
        private val ctx: Ref.ObjectRef<*>) : Function0<ImageView> {

    override fun invoke(): ImageView {
        // A null or non-Context element makes this cast throw, even in the branch that would throw
        // anyway.
        val context = ctx.element as Context
        if (Volatiles.isOnlineVersion()) {
            // Builds the instance through its first public constructor, passing the context where it fits
            return ImageView::class.java.constructors.first().let { method ->
                val params = method.parameterTypes.map {
                    when {
                        // Example: for a constructor taking (Context, AttributeSet), the arguments
                        // become the context followed by getDefaultValueByClass's value for
                        // AttributeSet.
                        it.isAssignableFrom(context.javaClass) -> context
                        else -> it.getDefaultValueByClass()
                    }
                }.toTypedArray()
                method.newInstance(*params)
                as ImageView
            }
        } else {
            // Outside the online version, no view is built.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
