/*
 * Builds a DslBindableInflater around an OpenAccountView, made reflectively when resId is -1 and
 * inflated from resId otherwise. The view is given an OpenAccountObserver over itself. A view
 * without layout params takes default ones from the parent RecyclerView's layout manager, set to
 * full width and wrap-content height.
 */
package base.stock.trade.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.L
import base.stock.trade.data.OpenAccountData
import base.stock.trade.ui.widget.OpenAccountView

import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

class OpenAccountInflater(
    private val resId: Int
) : (ViewGroup) -> DslBindableInflater<OpenAccountData, *, *> {

    override fun invoke(it: ViewGroup): DslBindableInflater<OpenAccountData, *, *> {
        val v: View
        try {
            // For -1, the public (Context, AttributeSet) constructor is called with null
            // attributes.
            v = if (resId == -1) {
                OpenAccountView::class.java.getConstructor(
                    Context::class.java,
                    AttributeSet::class.java
                )
                    .newInstance(it.context, null)
            } else {
                // Not attached to the parent; the cast throws ClassCastException unless the layout
                // root is an OpenAccountView.
                LayoutInflater.from(it.context).inflate(resId, it, false) as OpenAccountView
            }
        } catch (e: Throwable) {
            L.d(
                "DslMultiTypeAdapter",
                "create instance Failed:${OpenAccountView::class.java}"
            )
            // Unwrapping InvocationTargetException surfaces the constructor's own failure to the
            // caller.
            if (e is InvocationTargetException) {
                throw e.targetException
            } else {
                throw e
            }
        }
        val vh = DslBindableInflater<OpenAccountData, OpenAccountView, Any?>(
            v as OpenAccountView,
            ArrayList()
        )
        vh.onBind(OpenAccountObserver(v))

        // Reaching this requires the parent to be a RecyclerView with a layout manager, else the
        // cast or the !! throws.
        if (v.layoutParams == null) {
            val layoutParams =
                (it as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            v.layoutParams = layoutParams
        }
        vh.setLayoutParams()
        // LayoutInflater runs onFinishInflate on what it inflates; the reflective path bypasses
        // LayoutInflater, so only it needs this.
        if (resId == -1) {
            notifyOnFinishInflate(vh as DslBindableInflater<Any?, Any, Any>, v)
        }

        return vh
    }
}
