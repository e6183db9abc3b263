/*
 * Creates a plain View lazily. On invoke it reads the shared Context and, if
 * Volatiles.isOnlineVersion() holds, calls View's first public constructor by reflection; in any
 * other state it throws IllegalStateException.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyView17(private val ctx: Ref.ObjectRef<Context>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor: the context where it fits, defaults elsewhere
            val realConstructor = View::class.java.constructors.first()
            // Each parameter type is matched by isAssignableFrom against the runtime class of the
            // context, so an Activity context satisfies a Context parameter.
            return realConstructor.newInstance(*View::class.java.constructors.first().parameterTypes.map {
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
