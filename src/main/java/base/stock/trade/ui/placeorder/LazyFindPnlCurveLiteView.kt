/*
 * Builds a PnlCurveLiteView each time it is invoked, using the first public constructor that
 * reflection returns. The context comes from the fragment when that is an Activity, otherwise from
 * broader fallbacks, and calls outside the online version fail fast.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil

import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.PnlCurveLiteView

class LazyFindPnlCurveLiteView(
        private val fragment: LoaderDialogFragment
) : () -> PnlCurveLiteView {
    override fun invoke(): PnlCurveLiteView {
        val context = fragment.context.takeIf { it is Activity } ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        return PnlCurveLiteView::class.java.constructors.first().run {
            val args = parameterTypes.map {
                // Any parameter type that the context's class can be assigned to, Object included,
                // receives the context. For example, types (Context, int) give [context,
                // getDefaultValueByClass(int)].
                if (it.isAssignableFrom(context::class.java)) context
                else getDefaultValueByClass(it)
            }.toTypedArray()
            newInstance(*args) as PnlCurveLiteView
        }
    }
}
