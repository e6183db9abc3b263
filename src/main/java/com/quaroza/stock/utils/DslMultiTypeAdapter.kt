package com.quaroza.stock.utils

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter over items of several classes: each registered item class gets its own
 * row view (a view that observes items of that class), in the order of registration. The adapter
 * is the item list itself.
 */
@DslInflaterMarker
open class DslMultiTypeAdapter(list: List<Any>? = null) :
    RecyclerView.Adapter<DslViewHolder<Any>>(), MutableList<Any> by mutableListOf() {

    private val itemClasses = ArrayList<Class<*>>()
    private val creators = ArrayList<(ViewGroup) -> DslBindableInflater<Any, *, *>>()

    init {
        list?.let { addAll(it) }
    }

    /**
     * Items of class [BindType] are shown by a [VC], built by its (Context, AttributeSet)
     * constructor and given each bound item through Observer.onChanged.
     */
    inline fun <reified BindType, reified VC> registerType() where VC : View, VC : Observer<BindType> {
        registerType(BindType::class.java) { parent ->
            val view = newDslView<VC>(parent, -1)
            DslBindableInflater<Any, VC, RecyclerView>(view, mutableListOf()).also { inflater ->
                @Suppress("UNCHECKED_CAST")
                inflater.onBind { data -> (view as Observer<BindType>).onChanged(data as BindType) }
                if (view.layoutParams == null) {
                    view.layoutParams = (parent as RecyclerView).layoutManager!!.generateDefaultLayoutParams().apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
                inflater.setLayoutParams()
                notifyOnFinishInflate(inflater, view)
            }
        }
    }

    fun registerType(itemClass: Class<*>, creator: (ViewGroup) -> DslBindableInflater<Any, *, *>) {
        itemClasses.add(itemClass)
        creators.add(creator)
    }

    /** The index of the first registered class the item belongs to; an unregistered item throws. */
    override fun getItemViewType(position: Int): Int {
        val item = get(position)
        val type = itemClasses.indexOfFirst { it.isInstance(item) }
        require(type >= 0) { "No view registered for ${item.javaClass}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DslViewHolder<Any> =
        DslViewHolder(creators[viewType](parent))

    override fun getItemCount(): Int = size

    override fun onBindViewHolder(holder: DslViewHolder<Any>, position: Int) {
        holder.dslInflater.bind(get(position), position)
    }
}
