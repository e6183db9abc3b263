/*
 * Creates a PlaceOrderBasicOrderAdditionalPreviewLite through reflection each time the finder is
 * invoked as a function. A context is chosen in order: an Activity held by the fragment, then
 * AndroidUtil's current activity, then Contexts. That context goes into a public constructor, and
 * the other arguments get defaults. The finder works only in the online version and throws
 * otherwise.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.PlaceOrderBasicOrderAdditionalPreviewLite

import com.quaroza.stock.ui.LoaderDialogFragment

class PlaceOrderBasicOrderAdditionalPreviewLiteFinder(val fragment: LoaderDialogFragment)
    : () -> PlaceOrderBasicOrderAdditionalPreviewLite {
    override fun invoke(): PlaceOrderBasicOrderAdditionalPreviewLite {
        // A non-activity fragment context falls back to the current activity
        val ctx: Context? = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()
        // The fallback to Contexts.getContext() means the value passed to the constructor is not
        // guaranteed to be an Activity.
        val activity = ctx
        ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion()) {
            val constructor = PlaceOrderBasicOrderAdditionalPreviewLite::class.java.constructors.first()
            // Each parameter whose type accepts the context's class receives the context, and any
            // other parameter gets whatever getDefaultValueByClass returns for that type.
            val params = constructor.parameterTypes.map {
                when {
                    it.isAssignableFrom(activity.javaClass) -> {
                        activity
                    }
                    else -> {
                        getDefaultValueByClass(it)
                    }
                }
            }.toTypedArray()
            return constructor.newInstance(*params) as PlaceOrderBasicOrderAdditionalPreviewLite
        } else {
            // Non-online versions reach this branch on every call, so callers must not invoke the
            // finder there.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
