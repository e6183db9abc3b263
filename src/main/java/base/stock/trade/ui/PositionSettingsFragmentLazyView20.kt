/*
 * Returns a new View on each invoke in the online version, created through View's first public
 * constructor with the Context from the reference. Calling it in any other state raises
 * IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyView20(private val ctx: Ref.ObjectRef<Context>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor: the context where it fits, defaults elsewhere
            val realConstructor = View::class.java.constructors.first()
            return realConstructor.newInstance(*View::class.java.constructors.first().parameterTypes.map {
                // Only parameters whose type accepts the context's class receive it. Every other
                // position, including primitive ones, gets whatever getDefaultValueByClass()
                // yields for that type.
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()) as View
        }else{
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
