/*
 * Supplies a new LeftRightTextView on every invoke, built by reflection; the fragment is read only
 * for its context, and a call while Volatiles.isOnlineVersion() is false throws
 * IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment
import com.quaroza.stock.ui.widget.LeftRightTextView

/**
 * Builds a LeftRightTextView through its first public constructor, passing the context
 * wherever a parameter accepts it and default values elsewhere.
 */
class SpecialLazyFind41(private val fragment: LoaderDialogFragment) : () -> LeftRightTextView {
	override fun invoke(): LeftRightTextView {
		val context: Context = (fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()) ?: Contexts.getContext()
		if (Volatiles.isOnlineVersion()) {
			val viewConstructor = LeftRightTextView::class.java.constructors.first()
			// A parameter whose type is a supertype of the context's runtime class, such as
			// Context when the context is an Activity, gets the context; every other parameter
			// gets getDefaultValueByClass for its type.
			val parameters = viewConstructor.parameterTypes.map { klass ->
				if (klass.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(klass)
			}.toTypedArray()
			return viewConstructor.newInstance(*parameters) as LeftRightTextView
		} else {
			throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
		}
	}
}
