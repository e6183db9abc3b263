/*
 * Yields a new ImageView each time it is invoked, resolving a context, then, when
 * Volatiles.isOnlineVersion() returns true, building the view through reflection; otherwise it
 * throws IllegalStateException.
 */
package base.stock.trade.ui.placeorder

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import base.stock.Contexts
import base.stock.tools.Volatiles
import base.stock.tools.component.AndroidUtil
import base.stock.tools.getDefaultValueByClass
import com.quaroza.stock.ui.LoaderDialogFragment

/**
 * Builds an ImageView through its first public constructor, passing the context
 * wherever a parameter accepts it and default values elsewhere.
 */
class SpecialLazyFind5(private val fragment: LoaderDialogFragment) : () -> ImageView {
	override fun invoke(): ImageView {
		val context: Context = (fragment.context as? Activity ?: AndroidUtil.getCurrentActivity()) ?: Contexts.getContext()
		if (Volatiles.isOnlineVersion()) {
			val viewConstructor = ImageView::class.java.constructors.first()
			// For an ImageView(Context) constructor with an Activity context, the single parameter
			// receives that Activity; parameter types the context does not match fall back to
			// getDefaultValueByClass.
			val parameters = viewConstructor.parameterTypes.map { klass ->
				if (klass.isAssignableFrom(context::class.java)) context else getDefaultValueByClass(klass)
			}.toTypedArray()
			return viewConstructor.newInstance(*parameters) as ImageView
		} else {
			throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
		}
	}
}
