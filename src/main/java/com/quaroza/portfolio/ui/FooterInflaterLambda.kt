/*
 * Builds the list footer for a parent ViewGroup. It creates a ListFooterTipsView, wraps it in a
 * DslBindableInflater with an empty list, and registers a FooterStateUpdater so that each bind
 * refreshes the footer.
 */
package com.quaroza.portfolio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quaroza.stock.ui.widget.ListFooterTipsView
import com.quaroza.stock.utils.DslBasicInflater
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate

class FooterInflaterLambda(private val resId: Int):(ViewGroup) -> DslBindableInflater<Any?, *, *> {

    override fun invoke(it: ViewGroup): DslBindableInflater<Any?, *, *> {
        // A resId of -1 builds the view through its (Context, AttributeSet) constructor with null
        // attributes. Any other id is inflated against the parent without attaching, and its root
        // must be a ListFooterTipsView or the cast throws.
        val view = if (resId == -1) ListFooterTipsView::class.java.getConstructor(
            Context::class.java,AttributeSet::class.java).newInstance(it.context, null)
        else LayoutInflater.from(it.context).inflate(resId, it, false) as ListFooterTipsView

        return DslBindableInflater<Any?, View, Any?>(view, ArrayList()).apply {
            view.apply {
                setLayoutPortfolioPackageVisible(true)
                onBind(FooterStateUpdater(this))
            }
            if (view.layoutParams == null) {
                // Needs the parent to be a RecyclerView with a non-null layout manager. Otherwise
                // the cast or the !! throws.
                view.layoutParams = (it as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
            }
            setLayoutParams()
            // Only the reflective path needs this, because LayoutInflater already runs
            // onFinishInflate on views it inflates.
            if (resId == -1) {
                notifyOnFinishInflate(this as DslBasicInflater<View>, view)
            }
        }
    }


}
