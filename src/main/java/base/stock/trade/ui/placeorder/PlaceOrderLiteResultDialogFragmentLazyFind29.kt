/*
 * Creates a new FrameLayout by reflection on each invoke and hands it back typed as ViewGroup,
 * which the cast allows since FrameLayout is a ViewGroup. Calls made when
 * Volatiles.isOnlineVersion() is false fail with IllegalStateException before any constructor
 * runs.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment
import kotlin.jvm.functions.Function0

class PlaceOrderLiteResultDialogFragmentLazyFind29(private val fragment: LoaderDialogFragment) : Function0<ViewGroup> {
    override fun invoke(): ViewGroup {
        val context = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        val constructor = FrameLayout::class.java.constructors.first()
        val params = constructor.parameterTypes.map {
            if (it.isAssignableFrom(context.javaClass)) {
                context
            } else {
                // Parameters the context cannot fill, such as an AttributeSet if the chosen
                // constructor has one, take whatever getDefaultValueByClass gives for their type.
                it.getDefaultValueByClass()
            }
        }.toTypedArray()
        return constructor.newInstance(*params) as ViewGroup
    }
}
