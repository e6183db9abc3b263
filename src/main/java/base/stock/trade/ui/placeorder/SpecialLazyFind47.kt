/*
 * Hands out a newly built LeftRightTextView whenever invoked: a context is resolved, the first
 * public constructor is looked up by reflection and called with type-matched arguments, and
 * outside the Volatiles.isOnlineVersion() state it throws.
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
class SpecialLazyFind47(private val fragment: LoaderDialogFragment) : () -> LeftRightTextView {
	override fun invoke(): LeftRightTextView {
		// The fragment's context counts only if it is an Activity; otherwise the current activity
		// is used, and when that is null the global context from Contexts.
		val context: Context = (fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()) ?: Contexts.getContext()
		if (Volatiles.isOnlineVersion()) {
			val viewConstructor = LeftRightTextView::class.java.constructors.first()
			val parameters = viewConstructor.parameterTypes.map { klass ->
				if (klass.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(klass)
			}.toTypedArray()
			return viewConstructor.newInstance(*parameters) as LeftRightTextView
		} else {
			// Thrown for any invoke while the check above is false.
			throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
		}
	}
}
