/*
 * Creates a NetworkErrorBannerView by reflection as a Function0 factory. Its first public
 * constructor gets a Context taken from a shared Ref holder at call time. It fails with
 * IllegalStateException unless Volatiles.isOnlineVersion() returns true.
 */
package base.stock.trade.ui

import android.content.Context

import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass

import com.quaroza.stock.ui.widget.NetworkErrorBannerView

import kotlin.jvm.internal.Ref

class NetworkErrorBannerLazyFind(private val ctx: Ref.ObjectRef<*>) :
    Function0<NetworkErrorBannerView> {

    override fun invoke(): NetworkErrorBannerView {
        // A null or non-Context element in the holder makes this cast throw.
        return (ctx.element as Context).let { _ctx ->
            if (!Volatiles.isOnlineVersion()) throw IllegalStateException("当前状态不应该调用lazyFind")
            val constructor = NetworkErrorBannerView::class.java.constructors.first()
            NetworkErrorBannerView::class.java.constructors.first()
                .let { ctors ->
                    val params = ctors.parameterTypes.map { clz ->
                        if (clz.isAssignableFrom(_ctx.javaClass))
                            // For a (Context, AttributeSet) parameter list, only the first
                            // parameter receives the context.
                            _ctx
                        else getDefaultValueByClass(clz) }.toTypedArray()
                    constructor.newInstance(*params)
                }
        } as NetworkErrorBannerView
    }
}
