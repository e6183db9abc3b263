/*
 * Returns a freshly built View whenever it is invoked. The Activity-first context is the only real
 * argument, every other constructor parameter gets a type default, and the whole call is refused
 * with IllegalStateException outside the online version.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.view.View

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment

class ViewLazyFind5(
        private val fragment: LoaderDialogFragment
) : () -> View {
    override fun invoke(): View {
        val context = fragment.context.takeIf { it is Activity } ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        return View::class.java.constructors.first().run {
            // parameterTypes lists the constructor's parameters in declared order, so args line up
            // position by position for newInstance.
            val args = parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) context
                else getDefaultValueByClass(it)
            }.toTypedArray()
            newInstance(*args) as View
        }
    }
}
