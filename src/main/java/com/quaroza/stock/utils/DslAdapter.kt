/*
 * RecyclerView adapter that is itself a mutable list of items, with every list operation delegated
 * to an internal list, and that builds its rows through a view DSL. One of invoke, onCreate or
 * onInvoked must run before the first onCreateViewHolder, because that call stores the row factory
 * in createInflater. Every view type gets its holder from that single factory, and binding passes
 * the item at the position, plus the position, to the holder's inflater.
 */
package com.quaroza.stock.utils

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

@DslInflaterMarker
open class DslAdapter<BindType>(collection: Collection<BindType>? = null)
    : RecyclerView.Adapter<DslViewHolder<BindType>>(), MutableList<BindType> by mutableListOf() {

    /**
     * Because this is lateinit, reading it before a factory has been set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var createInflater: (parent: ViewGroup) -> DslBindableInflater<BindType, *, *>

    init {
        // Initial items are copied into the delegated list; a null collection leaves the list
        // empty.
        collection?.let { addAll(it) }
    }

    inline operator fun <reified VC : View> invoke(@LayoutRes resId: Int = -1, noinline init: VC.(DslBindableInflater<BindType, VC, RecyclerView>) -> Unit) {
        onInvoked { parent ->
            @Suppress("UNCHECKED_CAST")
            val view = if (resId == -1) {
                // A resId of -1 means there is no layout, so the view is built reflectively; VC
                // therefore needs a public (Context, AttributeSet) constructor, which receives a
                // null attribute set.
                VC::class.java.getConstructor(Context::class.java, AttributeSet::class.java).newInstance(parent.context, null) as VC
            } else LayoutInflater.from(parent.context).inflate(resId, parent, false) as VC
            DslBindableInflater<BindType, VC, RecyclerView>(view, mutableListOf()).also {
                view.init(it)
                if (view.layoutParams == null)
                    // A row with no params gets the layout manager's defaults; this needs the
                    // parent to be a RecyclerView with a layout manager already set.
                    view.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
                it.setLayoutParams()
                if (resId == -1) notifyOnFinishInflate(it, view)
            }
        }
    }

    /** Same as invoke: the row is a [VC] inflated from [resId] (or built, for -1). */
    inline fun <reified VC : View> onCreate(@LayoutRes resId: Int = -1, noinline init: VC.(DslBindableInflater<BindType, VC, RecyclerView>) -> Unit) {
        invoke(resId, init)
    }

    /** Same as invoke, named (so the row lambda can be labelled `this@onInvoked`). */
    inline fun <reified VC : View> onInvoked(@LayoutRes resId: Int, noinline init: VC.(DslBindableInflater<BindType, VC, RecyclerView>) -> Unit) {
        invoke(resId, init)
    }

    fun onInvoked(creator: (parent: ViewGroup) -> DslBindableInflater<BindType, *, *>) {
        createInflater = creator
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DslViewHolder<BindType> = DslViewHolder(createInflater(parent))

    override fun getItemCount(): Int = size

    override fun onBindViewHolder(holder: DslViewHolder<BindType>, position: Int) {
        holder.dslInflater.bind(get(position), position)
    }
}
