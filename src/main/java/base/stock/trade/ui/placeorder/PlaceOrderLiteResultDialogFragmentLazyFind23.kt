/*
 * Supplies a LeftRightTextView on demand: each invoke builds a new instance by reflection rather
 * than finding an existing view. It resolves a context, throws unless Volatiles.isOnlineVersion()
 * is true, then fills the constructor arguments from that context.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView
import kotlin.jvm.functions.Function0

class PlaceOrderLiteResultDialogFragmentLazyFind23(private val fragment: LoaderDialogFragment) : Function0<LeftRightTextView> {
    override fun invoke(): LeftRightTextView {
        // A fragment context that is null or not an Activity falls through to the current
        // activity, then to Contexts.getContext().
        val context = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = LeftRightTextView::class.java.constructors.first()
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                it.getDefaultValueByClass()
            }
        }.toTypedArray()
        return constructor.newInstance(*params) as LeftRightTextView
    }
}
