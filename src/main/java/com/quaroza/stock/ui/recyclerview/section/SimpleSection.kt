/*
 * Shows a list of items as rows of one view type, one row per item; a null or empty list gives no
 * rows.
 */
package com.quaroza.stock.ui.recyclerview.section

open class SimpleSection<T>(sectionName: String, private val viewType: Int = BaseSectionAdapter.VIEW_TYPE_UNKNOWN )
    : BaseSectionAdapter.BaseSection(sectionName) {
    var datas: List<T>? = null

    open fun getData(position: Int): T? {
        // Out-of-range positions give null rather than throwing.
        return datas?.getOrNull(position)
    }

    open fun getDatasSize(): Int {
        return datas?.size ?: 0
    }

    override fun getItemCount(): Int {
        return getDatasSize()
    }

    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    override fun getSection(position: Int): BaseSectionAdapter.SectionData? {
        // The position is passed through unchanged as the local position.
        BaseSectionAdapter.SectionData.CACHE.section = this
        BaseSectionAdapter.SectionData.CACHE.position = position
        return BaseSectionAdapter.SectionData.CACHE
    }

    override fun indexOf(section: BaseSectionAdapter.BaseSection): Int {
        // An empty section reports -1 even for itself.
        if (getItemCount() > 0) {
            return if (section == this) {
                0
            } else {
                -1
            }
        }
        return -1
    }
}
