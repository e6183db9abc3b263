/*
 * Provides a View factory for a lazy reference. invoke checks Volatiles.isOnlineVersion(), then
 * reflectively creates a View with the captured Context in every compatible parameter slot and
 * defaults in the rest.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyView23(private val ctx: Ref.ObjectRef<Context>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): View {
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor: the context where it fits, defaults elsewhere
            val realConstructor = View::class.java.constructors.first()
            return realConstructor.newInstance(*View::class.java.constructors.first().parameterTypes.map {
                if (it.isAssignableFrom(context.javaClass)) {
                    context
                } else {
                    it.getDefaultValueByClass()
                }
            }.toTypedArray()) as View
        }else{
            // Every non-online state ends here, so callers must only invoke this when the online
            // check passes.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }

}
