/*
 * Builds an ImageView on demand for a lazy holder. invoke reads the Context from a shared
 * reference and constructs the view by reflection, but only when Volatiles.isOnlineVersion() is
 * true; otherwise it throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyImageView11(private val ctx: Ref.ObjectRef<Context>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): ImageView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor: the context where it fits, defaults elsewhere
            val realConstructor = ImageView::class.java.constructors.first()
            return realConstructor.newInstance(*ImageView::class.java.constructors.first().parameterTypes.map {
                // A parameter typed Context, or any supertype of the actual context class, takes
                // the context. For a (Context, AttributeSet) constructor, the AttributeSet slot
                // gets getDefaultValueByClass() instead.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()) as ImageView
        }else{
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
