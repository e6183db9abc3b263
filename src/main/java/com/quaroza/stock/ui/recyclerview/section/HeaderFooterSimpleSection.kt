/*
 * Puts a header row before a SimpleSection's data rows and an optional tail after them, with the
 * same empty and collapse rules as HeaderFooterMultiSection. getSection is inherited, so render
 * gets the row index counting the header, and getData maps that index back to a data index.
 */
package com.quaroza.stock.ui.recyclerview.section

open class HeaderFooterSimpleSection<T>(
    sectionName: String,
    viewType: Int,
    private val viewTypeHead: Int,
    private val viewTypeTail: Int)
    : SimpleSection<T>(sectionName, viewType), IFoldable {
    override var text: String? = null
    var goneWhenEmpty = true
    override var expand = true

    private fun isEnabledTail(): Boolean {
        return viewTypeTail != BaseSectionAdapter.VIEW_TYPE_UNKNOWN
    }

    override fun getData(position: Int): T? {
        return if (position == 0 || isEnabledTail() && position == getItemCount() - 1) {
            null
        } else {
            super.getData(position - 1)
        }
    }

    override fun getItemCount(): Int {
        val childCount = super.getItemCount()
        if (goneWhenEmpty && childCount == 0) {
            return 0
        }
        return 1 + (if (expand) childCount else 0) + if (isEnabledTail()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            viewTypeHead
        } else if (isEnabledTail() && position == getItemCount() - 1) {
            viewTypeTail
        } else {
            // The inherited view type is the same for every data row, so the shift does not change
            // the result.
            super.getItemViewType(position - 1)
        }
    }
}
