/*
 * Gives list screens a RecyclerView adapter that inflates one fixed layout for every row into a
 * CommonViewHolder, sizes the list from the given data, and leaves filling each row to the
 * subclass's onBindData.
 */
package com.norvafen.roro.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class AbsRecyclerViewAdapter<T>(
    private val dataSources: List<T>,
    private val layoutId: Int
) :
    RecyclerView.Adapter<CommonViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return CommonViewHolder(view)
    }

    override fun onBindViewHolder(holder: CommonViewHolder, position: Int) {
        onBindData(holder, position)
    }

    override fun getItemCount(): Int {
        return dataSources.size
    }

    /**
     * Always 0, so all rows share one view type and the one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }


    abstract fun onBindData(holder: CommonViewHolder, position: Int)


}
