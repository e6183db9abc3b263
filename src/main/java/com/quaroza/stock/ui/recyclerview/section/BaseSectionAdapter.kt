/*
 * Drives a RecyclerView from one root BaseSection tree. Item count and view types come from the
 * root. On bind, the flat adapter position is resolved through getSection into a leaf section and
 * its local position, which go to the view holder's render.
 */
package com.quaroza.stock.ui.recyclerview.section

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.view.ViewUtil

import com.quaroza.common.ui.R

abstract class BaseSectionAdapter<S : BaseSectionAdapter.BaseSection>(val section: S)
    : RecyclerView.Adapter<BaseSectionAdapter.BaseSectionViewHolder>() {
    companion object {
        /**
         * Fallback view type when no section answers a position; the header/footer sections also
         * read this value as "tail disabled".
         */
        const val VIEW_TYPE_UNKNOWN = 1024
    }

    open class BaseSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun render(section: BaseSection?, sectionPosition: Int, position: Int) {
        }

    }

    class SectionData(var section: BaseSection?, var position: Int) {
        companion object {
            /**
             * One shared instance that getSection implementations fill and return, so each result
             * stays valid only until the next getSection call.
             */
            val CACHE = SectionData(null, -1)
        }

        fun clean() {
            section = null
            position = -1
        }
    }

    abstract class BaseSection(val sectionName: String) {
        abstract fun getItemCount(): Int
        abstract fun getItemViewType(position: Int): Int
        abstract fun getSection(position: Int): SectionData?
        abstract fun indexOf(section: BaseSection): Int
    }

    override fun onBindViewHolder(holder: BaseSectionViewHolder, position: Int) {
        val s = section.getSection(position)
        // A null lookup reaches render as a null section with sectionPosition -1.
        onBindViewHolderInternal(holder, s?.section, s?.position ?: -1, position)
    }

    protected open fun onBindViewHolderInternal(holder: BaseSectionViewHolder, section: BaseSection?, sectionPosition: Int, position: Int) {
        holder.render(section, sectionPosition, position)
    }

    override fun getItemCount(): Int {
        return section.getItemCount()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        // viewType is ignored here: every row gets the unknown-item layout and a holder whose
        // render does nothing.
        val view: View = ViewUtil.newInstance(parent, R.layout.item_list_common_section_unkown)
        return BaseSectionViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return section.getItemViewType(position)
    }
}
