/*
 * Creates, for a parent ViewGroup, a DslBindableInflater wrapping a DepositAccountView that is
 * built by reflection or inflated from resId. The view is handed a DepositAccountObserver over
 * itself. If it has no layout params, it gets full-width, wrap-height ones from the parent
 * RecyclerView's layout manager.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.L
import base.stock.trade.data.DepositAccountData
import base.stock.trade.ui.widget.DepositAccountView

import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

class DepositAccountInflater(
    private val resId: Int
) : (ViewGroup) -> DslBindableInflater<DepositAccountData, *, *> {

    override fun invoke(it: ViewGroup): DslBindableInflater<DepositAccountData, *, *> {
        val v: View
        try {
            // A resId of -1 picks the (Context, AttributeSet) constructor with null attributes;
            // any other value is inflated as a layout id.
            v = if (resId == -1) {
                DepositAccountView::class.java.getConstructor(
                    Context::class.java,
                    AttributeSet::class.java
                )
                    .newInstance(it.context, null)
            } else {
                // With attachToRoot false, the view is not added to the parent; the cast throws
                // ClassCastException if the layout's root is not a DepositAccountView.
                LayoutInflater.from(it.context).inflate(resId, it, false) as DepositAccountView
            }
        } catch (e: Throwable) {
            L.d(
                "DslMultiTypeAdapter",
                "create instance Failed:${DepositAccountView::class.java}"
            )
            // Reflection wraps an exception thrown inside the constructor, so unwrapping it
            // rethrows the constructor's own exception.
            if (e is InvocationTargetException) {
                throw e.targetException
            } else {
                throw e
            }
        }
        val vh = DslBindableInflater<DepositAccountData, DepositAccountView, Any?>(
            v as DepositAccountView,
            ArrayList()
        )
        vh.onBind(DepositAccountObserver(v))

        // When params are missing, the parent must be a RecyclerView with a layout manager, or the
        // cast or the !! throws.
        if (v.layoutParams == null) {
            val layoutParams =
                (it as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.layoutParams = layoutParams
        }
        vh.setLayoutParams()
        // LayoutInflater already runs onFinishInflate on views it inflates, and only the
        // reflective view skipped it.
        if (resId == -1) {
            notifyOnFinishInflate(vh as DslBindableInflater<Any?, Any, Any>, v)
        }

        return vh
    }
}
