/*
 * Supplies a DigiccyTradeEntriesLayout on demand by reflection. It casts the Ref holder's element
 * to Context and requires Volatiles.isOnlineVersion() to be true. It then invokes the first public
 * constructor, giving the context to compatible parameters and type defaults to the rest.
 */
package base.stock.trade.ui

import android.content.Context
import base.stock.tools.Volatiles
import base.stock.tools.getDefaultValueByClass
import base.stock.trade.ui.widget.DigiccyTradeEntriesLayout
import kotlin.jvm.internal.Ref

internal class DigiccyTradeEntriesLayoutFactory(private val ctx: Ref.ObjectRef<out Any>): () -> DigiccyTradeEntriesLayout {
    override fun invoke(): DigiccyTradeEntriesLayout {
        val context = ctx.element as Context
        val currentState = Volatiles.isOnlineVersion()
        if (currentState) {
            // first() throws NoSuchElementException if the class exposes no public constructor.
            val objectGraph = DigiccyTradeEntriesLayout::class.java.constructors.first()
            // Context-compatible parameters get the context, the rest get default values
            val args = DigiccyTradeEntriesLayout::class.java.constructors.first().
                    parameterTypes.map { if (it.isAssignableFrom(context.javaClass)) {
                        context
                    } else {
                        it.getDefaultValueByClass()
                    } }.toTypedArray()

            return objectGraph.newInstance(*args) as DigiccyTradeEntriesLayout
        } else {
            // Reached whenever isOnlineVersion() is false, so callers must check that flag first
            // or handle this exception.
            throw IllegalStateException("当前状态不应该调用lazyFind")
        }
    }
}
