/*
 * Creates a plain android.view.View on every invoke by reflecting over View's public constructors,
 * after choosing an Activity-first context and requiring the online version.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.view.View

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment

class ViewLazyFind47(
        private val fragment: LoaderDialogFragment
) : () -> View {
    override fun invoke(): View {
        val context = fragment.context.takeIf { it is Activity } ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        return View::class.java.constructors.first().run {
            val args = parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) context
                else getDefaultValueByClass(it)
            }.toTypedArray()
            // newInstance wraps any exception thrown inside the View constructor in
            // InvocationTargetException. A wrong argument count or type raises
            // IllegalArgumentException instead, and an IllegalStateException from the version
            // check never gets this far.
            newInstance(*args) as View
        }
    }
}
