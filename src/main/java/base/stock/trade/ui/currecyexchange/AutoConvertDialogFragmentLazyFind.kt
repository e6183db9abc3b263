/*
 * Supplies a TextView on demand. It picks a context: the fragment's Activity, else the current
 * Activity, else the app-wide context. It throws unless Volatiles.isOnlineVersion() is true, and
 * then builds the view by reflection.
 */
package base.stock.trade.ui.currecyexchange

import android.app.Activity
import android.content.Context
import android.widget.TextView

import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.LoaderDialogFragment

internal class AutoConvertDialogFragmentLazyFind(private val fragment: LoaderDialogFragment) : Function0<TextView> {
    override fun invoke(): TextView {
        val ctx = (fragment.context as? Activity) ?: AndroidUtil.getCurrentActivity()
        val context: Context = ctx ?: Contexts.getContext()
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
        // Takes whichever public constructor reflection lists first; each parameter whose type
        // accepts the context's class gets the context, and every other parameter gets
        // getDefaultValueByClass().
        val constructor = TextView::class.java.constructors.first()
        return constructor.newInstance(
            *constructor.parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) context else it.getDefaultValueByClass() }.toTypedArray()
        ) as TextView
    }

}
