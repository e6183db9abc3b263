package base.stock.trade.ui

import android.content.Context
import base.stock.tools.getDefaultValueByClass
import base.stock.tools.Volatiles
import base.stock.trade.ui.widget.PaperOptionsViews
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Builds the view through its first public constructor, passing the context where it fits
 * and default values for the other parameters.
 */
class BaseVirtualTradeFragmentLazyFind35(val ctx: Ref.ObjectRef<Context>) : Lambda<PaperOptionsViews>(0), Function0<PaperOptionsViews> {

    
    override fun invoke(): PaperOptionsViews {
       val ctx = this.ctx.element as Context
       if ( ! Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
       // getConstructors() has no defined order, so the constructor picked may vary; first()
       // throws if PaperOptionsViews has none public.
       val constructor = PaperOptionsViews::class.java.constructors.first()
       // A parameter of type Context or Object gets ctx; every other parameter gets its class
       // default.
       val params = constructor.parameterTypes.map {if(it.isAssignableFrom(ctx::class.java)) ctx else it.getDefaultValueByClass()}.toTypedArray()
       
       return constructor.newInstance(*params) as PaperOptionsViews
    }
}
