/*
 * Creates a fresh LeftRightTextView per call to invoke, choosing the context first and then
 * filling a reflected constructor's arguments by type; nothing is kept between calls beyond the
 * fragment reference.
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
class SpecialLazyFind44(private val fragment: LoaderDialogFragment) : () -> LeftRightTextView {
	override fun invoke(): LeftRightTextView {
		val context: Context = (fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()) ?: Contexts.getContext()
		if (Volatiles.isOnlineVersion()) {
			val viewConstructor = LeftRightTextView::class.java.constructors.first()
			val parameters = viewConstructor.parameterTypes.map { klass ->
				if (klass.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(klass)
			}.toTypedArray()
			// Exceptions thrown inside the constructor reach the caller wrapped in
			// InvocationTargetException, and the cast always holds because the constructor comes
			// from LeftRightTextView's own class.
			return viewConstructor.newInstance(*parameters) as LeftRightTextView
		} else {
			throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
		}
	}
}
