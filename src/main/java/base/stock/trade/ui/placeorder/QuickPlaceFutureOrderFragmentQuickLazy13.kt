/*
 * Creates a POQuantityShortcutPopupWindow reflectively on each call, using the Context read from
 * the shared reference at invoke time. Like its sibling factories, it throws unless
 * Volatiles.isOnlineVersion() is true. Unlike them, it passes true, not the default, for boolean
 * parameters; other parameters get the context or getDefaultValueByClass's value.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import java.lang.reflect.Constructor
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class QuickPlaceFutureOrderFragmentQuickLazy13(
		private val ctx: Ref.ObjectRef<*>
) : Lambda<POQuantityShortcutPopupWindow>(0), Function0<POQuantityShortcutPopupWindow> {

	override fun invoke(): POQuantityShortcutPopupWindow {
		run {
			val context: Context = ctx.element as Context
			if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
			// Instantiate through the first public constructor: the context where it fits, defaults elsewhere
			val target: Constructor<*> = POQuantityShortcutPopupWindow::class.java.getConstructors().first()
			val paramTypes = target.parameterTypes
			val params = paramTypes
					.map {
						 // For a constructor (Context, boolean), the arguments become (context,
						 // true). Both primitive and boxed Boolean parameters match here.
						 if(it.isAssignableFrom(context.javaClass)) context else if (it == Boolean::class.javaPrimitiveType || it == Boolean::class.javaObjectType) true else getDefaultValueByClass(it)
					}
					.toTypedArray()
			return target.newInstance(*params) as POQuantityShortcutPopupWindow
		}
	}

}
