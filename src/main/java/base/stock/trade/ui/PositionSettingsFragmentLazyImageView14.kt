/*
 * Supplies an ImageView when called as a zero-argument function, building it reflectively only in
 * the online version. The Context is read from the Ref.ObjectRef at call time, so a value stored
 * there after construction is still used.
 */
package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Extends Lambda with arity 0 and implements Function0, so an instance fits wherever a () -> Any?
 * is expected.
 */
class PositionSettingsFragmentLazyImageView14(private val ctx: Ref.ObjectRef<Context>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): ImageView {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor: the context where it fits, defaults elsewhere
            val realConstructor = ImageView::class.java.constructors.first()
            return realConstructor.newInstance(*ImageView::class.java.constructors.first().parameterTypes.map {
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
