/*
 * Lazily builds a View through reflection, in the online version only. The constructor's arguments
 * come from the captured Context and from per-type defaults; outside the online version the call
 * throws.
 */
package base.stock.trade.ui

import android.content.Context
import android.view.View
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class PositionSettingsFragmentLazyView2(private val ctx: Ref.ObjectRef<Context>) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): View {
        // Read at call time rather than at construction, so the latest element of the reference is
        // used.
        val context = ctx.element
        if (Volatiles.isOnlineVersion()) {
            // Builds the view through its first public constructor: the context where it fits, defaults elsewhere
            val realConstructor = View::class.java.constructors.first()
            // first() throws NoSuchElementException if View exposes no public constructor, and
            // newInstance throws if the arguments do not satisfy the constructor.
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
