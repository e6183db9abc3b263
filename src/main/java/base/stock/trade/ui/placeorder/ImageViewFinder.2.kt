package base.stock.trade.ui.placeorder

import android.content.Context
import android.widget.ImageView
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import kotlin.jvm.internal.Ref

// 仅线上版本允许：通过反射调用第一个构造函数创建View，Context类型的参数传入ctx，其余参数使用默认值
internal class ImageViewFinder(private val ctx: Ref.ObjectRef<Context?>): () -> ImageView {
    /**
     * The context is read at call time, so the ref may be filled after construction.
     */
    override fun invoke(): ImageView {
        val c = ctx.element
        // Outside the online version this always throws.
        if (Volatiles.isOnlineVersion()) {
            val constructor = ImageView::class.java.constructors.first()
            val args = constructor.parameterTypes.map {
                // Parameters that accept the context's class get the context. c!! runs once per
                // parameter, so a null context throws.
                if (it.isAssignableFrom(c!!::class.java)) {
                    c
                } else {
                    getDefaultValueByClass(it)
                }
            }.toTypedArray()
            return constructor.newInstance(*args) as ImageView
        } else {
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
