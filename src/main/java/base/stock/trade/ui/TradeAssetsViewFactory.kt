/*
 * Creates HomeTradeAssetsView rows for TradeAssetsData items and wraps each in a
 * DslBindableInflater with TradeAssetsOnBind as the bind step. A resId of -1 constructs the view
 * reflectively; any other id is inflated and cast to HomeTradeAssetsView. Missing layout params
 * are filled from the RecyclerView's layout manager before setLayoutParams runs.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.L
import base.stock.trade.data.TradeAssetsData
import base.stock.trade.ui.widget.HomeTradeAssetsView
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import java.lang.reflect.InvocationTargetException

class TradeAssetsViewFactory(private val resId: Int) : (ViewGroup) -> DslBindableInflater<TradeAssetsData, *, *> {
    override fun invoke(parent: ViewGroup): DslBindableInflater<TradeAssetsData, *, *> {
        val v = try {
            when (resId) {
                -1 -> HomeTradeAssetsView::class.java.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(parent.context, null)
                else -> LayoutInflater.from(parent.context).inflate(resId, parent, false) as HomeTradeAssetsView
            }
        } catch (t: Throwable) {
            // The failure is logged at debug level and rethrown, with reflective errors unwrapped
            // to their cause.
            L.d("DslMultiTypeAdapter", "create instance Failed:" + HomeTradeAssetsView::class.java)
            throw if (t !is InvocationTargetException) t else t.targetException
        }

        val inflater = DslBindableInflater<TradeAssetsData, Any, View>(v, mutableListOf())
        inflater.onBind(TradeAssetsOnBind(v))
        if (v.layoutParams == null) {
            val layoutManager = (parent as RecyclerView).layoutManager!!
            // These defaults make the row span the list's width and size its height to its
            // content.
            val params = layoutManager.generateDefaultLayoutParams()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.layoutParams = params
        }
        inflater.setLayoutParams()
        // Views inflated from XML already receive onFinishInflate from LayoutInflater, so only the
        // reflective path needs this call.
        if (resId == -1) {
            inflater.notifyOnFinishInflate(v)
        }
        return inflater
    }
}
