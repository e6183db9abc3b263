package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import android.widget.TextView

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

/**
 * Supplies a plain TextView built by reflection instead of one found in a layout.
 */
class TextViewFinder(val fragment: LoaderDialogFragment) : () -> TextView {
    override fun invoke(): TextView {
        // A non-activity fragment context falls back to the current activity
        val ctx: Context? = fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()
        val activity = ctx ?: Contexts.getContext()
        if (Volatiles.isOnlineVersion()) {
            // Takes the first public constructor. Parameters the resolved context fits receive it,
            // and all others get getDefaultValueByClass.
            val constructor = TextView::class.java.constructors.first()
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
            return constructor.newInstance(*params) as TextView
        } else {
            // Calling this outside the online version is an error.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
