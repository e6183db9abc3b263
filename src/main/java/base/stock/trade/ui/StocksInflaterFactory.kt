/*
 * Makes HomeStocksView rows for StockViewData items in a RecyclerView and returns them as a
 * DslBindableInflater tied to StocksBindAction. A resId of -1 means reflection; any other id is
 * inflated. The view gets default match-width, wrap-height params when it has none.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.L
import base.stock.trade.data.StockViewData
import base.stock.trade.ui.widget.HomeStocksView
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import java.lang.reflect.InvocationTargetException

class StocksInflaterFactory(private val resId: Int) : Function1<ViewGroup, DslBindableInflater<StockViewData, Any?, Any?>> {
    override fun invoke(parent: ViewGroup): DslBindableInflater<StockViewData, Any?, Any?> {
        val v = try {
            // resId == -1: build the view through its (Context, AttributeSet) constructor
            if (resId == -1) {
                // Requires a public two-argument (Context, AttributeSet) constructor; null stands
                // in for the attributes.
                HomeStocksView::class.java.getConstructor(
                    Context::class.java,
                    AttributeSet::class.java
                ).newInstance(parent.context, null)
            } else {
                LayoutInflater.from(parent.context).inflate(resId, parent, false) as HomeStocksView
            }
        } catch (e: Throwable) {
            L.d("DslMultiTypeAdapter", "create instance Failed:" + HomeStocksView::class.java)
            // The reflection wrapper is stripped so the constructor's real exception surfaces.
            if (e is InvocationTargetException) throw e.targetException
            throw e
        }
        return DslBindableInflater<StockViewData, Any?, Any?>(v, arrayListOf()).apply {
            onBind(StocksBindAction(v))
            if (v.layoutParams == null) {
                // The layout manager must not be null; its default params are overridden to fill
                // the width.
                val lp = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                v.layoutParams = lp
            }
            setLayoutParams()
            if (resId == -1) {
                // notifyOnFinishInflate is applied only when the view was not inflated from XML.
                notifyOnFinishInflate(this, v)
            }
        }
    }
}
