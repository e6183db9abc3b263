package com.quaroza.stock.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

import base.stock.tools.view.LayoutInflaterHelper

import java.util.concurrent.Executors

import java8.util.concurrent.CompletableFuture
import java8.util.function.Supplier

class AsyncLayoutInflater(context: Context) : LayoutInflater(context) {

    /**
     * With a single thread, inflations run one at a time in submission order.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val layoutInflaterHelper = LayoutInflaterHelper()

    /**
     * Clones stay asynchronous, but each clone gets its own executor thread.
     */
    override fun cloneInContext(newContext: Context): LayoutInflater {
        return AsyncLayoutInflater(newContext)
    }

    override fun onCreateView(name: String, attrs: AttributeSet): View {
        // Throws NullPointerException if the helper cannot create a view for the tag.
        return layoutInflaterHelper.createViewFromTag(context, name, attrs)!!
    }

    /**
     * Asynchronously inflate the layout with id [resource] on a background executor
     * and complete the returned future with the inflated View.
     *
     * @param resource The resource id to inflate
     * @param root Optional view to be the parent of the generated hierarchy.
     * @param attachToRoot Optional boolean indicating whether the inflated hierarchy
     * should be attached to the [root] parameter.
     */
    fun asyncInflate(
        @LayoutRes resource: Int,
        root: ViewGroup?,
        attachToRoot: Boolean
    ): CompletableFuture<View> {
        // The future completes on the executor thread. Non-async callbacks attached before
        // completion run there, not on the main thread.
        return CompletableFuture.supplyAsync<View>(Supplier {
            inflate(
                resource,
                root,
                attachToRoot
            )
        }, executor)
    }
}
