/*
 * Supplies a View on demand: invoke picks a context, then, only while Volatiles.isOnlineVersion()
 * returns true, calls a reflected constructor with arguments matched by type, and otherwise
 * throws.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import android.view.View
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment

/**
 * Builds a View through its first public constructor, passing the context
 * wherever a parameter accepts it and default values elsewhere.
 */
class SpecialLazyFind38(private val fragment: LoaderDialogFragment) : () -> View {
	override fun invoke(): View {
		// Prefers the fragment's context when it is an Activity, then the current activity, then
		// the global context from Contexts.
		val context: Context = (fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()) ?: Contexts.getContext()
		if (Volatiles.isOnlineVersion()) {
			val viewConstructor = View::class.java.constructors.first()
			val parameters = viewConstructor.parameterTypes.map { klass ->
				if (klass.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(klass)
			}.toTypedArray()
			return viewConstructor.newInstance(*parameters) as View
		} else {
			// Every invoke made while the check above is false ends here.
			throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
		}
	}
}
