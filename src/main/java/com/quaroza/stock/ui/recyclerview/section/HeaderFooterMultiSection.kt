/*
 * Wraps a MultiSection's children with a header row at position 0 and an optional tail row, and
 * can collapse to show only those rows. Positions are shifted down by one before they reach the
 * children. Header and tail rows resolve to this section itself through the shared
 * SectionData.CACHE.
 */
package com.quaroza.stock.ui.recyclerview.section

import java.util.Comparator

/**
 * multi section with header and/or footer,
 *
 */
open class HeaderFooterMultiSection<T : BaseSectionAdapter.BaseSection> (
    sectionName: String,
    sections: List<T>? = null,
    comparator: Comparator<BaseSectionAdapter.BaseSection> = SectionComparators.nullComparator,
    private val viewTypeHead: Int,
    private val viewTypeTail: Int)
    : MultiSection<T>(sectionName, sections, comparator), IFoldable {
    override var text: String? = null
    /**
     * When true, a section with no child rows takes no rows at all, header and tail included.
     */
    var goneWhenEmpty = true
    override var expand = true

    private fun isEnabledTail(): Boolean {
        return viewTypeTail != BaseSectionAdapter.VIEW_TYPE_UNKNOWN
    }

    fun getChildCount(): Int {
        return super.getItemCount()
    }

    override fun getItemCount(): Int {
        val childCount = getChildCount()
        if (goneWhenEmpty && childCount == 0) {
            return 0
        }
        // Example: 3 child rows with a tail gives 1 + 3 + 1 = 5 rows, with the tail at position 4;
        // collapsed, it gives 2 rows with the tail at 1.
        return 1 + (if (expand) childCount else 0) + if (isEnabledTail()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            viewTypeHead
        } else if (isEnabledTail() && position == getItemCount() - 1) {
            viewTypeTail
        } else {
            // getSection, overridden below, shifts by one to skip the header row.
            super.getItemViewType(position)
        }
    }

    override fun getSection(position: Int): BaseSectionAdapter.SectionData? {
        // Header and tail report this section with the unshifted position, so render can tell them
        // apart by sectionPosition.
        return if (position == 0 || isEnabledTail() && position == getItemCount() - 1) {
            BaseSectionAdapter.SectionData.CACHE.section = this
            BaseSectionAdapter.SectionData.CACHE.position = position
            BaseSectionAdapter.SectionData.CACHE
        } else {
            super.getSection(position - 1)
        }
    }

    override fun indexOf(section: BaseSectionAdapter.BaseSection): Int {
        if (getItemCount() > 0) {
            if (section == this) {
                return 0
            }
            // Child offsets are moved past the header row.
            val index = super.indexOf(section)
            return if (index >= 0) {
                index + 1
            } else {
                -1
            }
        }
        return -1
    }
}
