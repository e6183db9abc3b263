package base.stock.trade.ui

import android.content.Context
import android.widget.ImageView
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view through its first public constructor, passing the context where it fits
 * and default values for the other parameters.
 */
class BaseVirtualTradeFragmentLazyFind38(val ctx: Ref.ObjectRef<Context>) : Lambda<ImageView>(0), Function0<ImageView> {

    
    override fun invoke(): ImageView {
       val ctx = this.ctx.element as Context
       if ( ! Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
       // getConstructors() has no defined order, so the constructor picked may vary; first()
       // throws if none is public.
       val constructor = ImageView::class.java.constructors.first()
       // A parameter of type Context or Object gets ctx; every other parameter gets its class
       // default.
       val params = constructor.parameterTypes.map {if(it.isAssignableFrom(ctx::class.java)) ctx else it.getDefaultValueByClass()}.toTypedArray()
       
       return constructor.newInstance(*params) as ImageView
    }
}
