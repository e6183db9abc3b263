/*
 * Backs a RecyclerView with nothing but a row count: each row is a view of class V built by
 * reflection, and binding hands the row position to that view, which is an Observer<Int>. The list
 * grows or shrinks only through notifyItemCountChanged, which keeps count and the change
 * notifications in step.
 */
package com.quaroza.stock.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

/**
 * 极简Adapter
 */
class ItemCountAdapter<V>(val clazz: Class<V>) : RecyclerView.Adapter<ItemCountViewHolder<V>>()
        where V : View, V : Observer<Int> {
    private var count: Int = 0
    companion object {
        /**
         * Lets callers write ItemCountAdapter<MyView>() and have the Class taken from the reified
         * type argument.
         */
        inline operator fun <reified V> invoke(): ItemCountAdapter<V>
                where V : View, V : Observer<Int> = ItemCountAdapter(V::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemCountViewHolder<V> {
        // V needs a public (Context, AttributeSet) constructor, or getConstructor throws; the
        // attribute set is passed as null.
        return ItemCountViewHolder(clazz
            .getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance(parent.context, null))
    }

    override fun getItemCount(): Int = count

    override fun onBindViewHolder(holder: ItemCountViewHolder<V>, position: Int) {
        holder.onBind(position)
    }

    /**
     * Returns false if the count is unchanged; going from 3 to 5 inserts positions 3 and 4, and
     * going from 5 to 2 removes positions 2 to 4.
     */
    fun notifyItemCountChanged(newCount: Int): Boolean {
        return when {
            newCount > count -> {
                val start = count
                count = newCount
                notifyItemRangeInserted(start, newCount - start)
                true
            }
            newCount < count -> {
                val end = count
                count = newCount
                notifyItemRangeRemoved(newCount, end - newCount)
                true
            }
            else -> false
        }
    }
}
