package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import kotlin.jvm.internal.Ref

class LazyFindImageView(
    val context: Ref.ObjectRef<*>
) : () -> ImageView {
    override fun invoke(): ImageView {
        // Read per call, so this uses whatever the ref holds now; the cast runs before the version
        // check.
        val ctx = context.element as Context
        if (!Volatiles.isOnlineVersion()) {
            throw IllegalStateException("\u5f53\u524d\u72b6\u6001\u4e0d\u5e94\u8be5\u8c03\u7528lazyFind")
        }
        // Build through the first public constructor: the context where it fits, defaults elsewhere
        val constructor = ImageView::class.java.constructors.first()
        val params = ImageView::class.java.constructors.first().parameterTypes.map {
            // Parameters the context's class fits take the context; others take type defaults.
            if (it.isAssignableFrom(ctx.javaClass)) ctx else getDefaultValueByClass(it)
        }.toTypedArray()
        return constructor.newInstance(*params) as ImageView
    }
}
