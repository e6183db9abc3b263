/*
 * Lazily supplies a PlaceOrderBasicOrderAdditionalPreviewLite as a () -> view function. Every call
 * picks the most specific context available and enforces the online-version check by throwing
 * IllegalStateException. It then instantiates the widget through reflection, with arguments
 * matched to the constructor's parameter types.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity

import base.stock.Contexts
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalPreviewLite

import com.quaroza.stock.ui.LoaderDialogFragment

class LazyFindPlaceOrderBasicOrderAdditionalPreviewLite(
        private val fragment: LoaderDialogFragment
) : () -> PlaceOrderBasicOrderAdditionalPreviewLite {
    override fun invoke(): PlaceOrderBasicOrderAdditionalPreviewLite {
        val context = fragment.context.takeIf { it is Activity } ?: AndroidUtil.getCurrentActivity() ?: Contexts.getContext()
        // The context lookup above runs before this check, so it happens even on calls that end in
        // the exception.
        if (Volatiles.isOnlineVersion().not()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Build the view through its first public constructor: the context where it fits, defaults elsewhere
        return PlaceOrderBasicOrderAdditionalPreviewLite::class.java.constructors.first().run {
            val args = parameterTypes.map {
                if (it.isAssignableFrom(context::class.java)) context
                else getDefaultValueByClass(it)
            }.toTypedArray()
            newInstance(*args) as PlaceOrderBasicOrderAdditionalPreviewLite
        }
    }
}
