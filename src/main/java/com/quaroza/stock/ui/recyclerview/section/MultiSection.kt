/*
 * Lays child sections end to end as one flat sequence of rows, in list order. Row counts are
 * summed over the children. A flat position is resolved by walking the children and subtracting
 * each one's count until the position falls inside one, which then answers with its local
 * position. A name map backs lookup by sectionName and stops addSection from adding a name twice.
 */
package com.quaroza.stock.ui.recyclerview.section

import java.util.Comparator

/**
 *  multi section holder;
 */
open class MultiSection<T : BaseSectionAdapter.BaseSection>(
    sectionName: String,
    sections: List<T>? = null,
    private val comparator: Comparator<BaseSectionAdapter.BaseSection> = SectionComparators.nullComparator
)
    : BaseSectionAdapter.BaseSection(sectionName) {
    val sections = mutableListOf<T>()
    private val sectionsMap = mutableMapOf<String, T>()

    init {
        addAllSections(sections)
    }

    fun clear() {
        sections.clear()
        sectionsMap.clear()
    }

    fun addAllSections(sections: List<T>?) {
        if (sections.isNullOrEmpty()) {
            return
        }
        this.sections.addAll(sections)
        // nullComparator means "do not sort"; any other comparator re-sorts the whole list,
        // including sections already present.
        if (comparator != SectionComparators.nullComparator) {
            this.sections.sortWith(comparator)
        }
        // If names repeat, the map keeps the last section with that name.
        this.sections.forEach {
            sectionsMap[it.sectionName] = it
        }
    }

    fun addSection(section: T) {
        if (sectionsMap.get(section.sectionName) == null) {
            sectionsMap.put(section.sectionName, section)
            var index: Int = -1
            if (comparator != SectionComparators.nullComparator) {
                // insert before the first section that sorts after the new one
                index = sections.indexOfFirst { comparator.compare(section, it) < 0 }
            }
            // Without a comparator, or with no later-sorting section, the new one is appended, so
            // equal-sorting sections land after existing ones.
            if (index < 0) {
                sections.add(section)
            } else {
                sections.add(index, section)
            }
        }
    }

    fun getSection(sectionName: String): T? {
        return sectionsMap.get(sectionName)
    }

    override fun getItemCount(): Int {
        var count = 0
        sections.forEach {
            count += it.getItemCount()
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        val s = getSection(position)
        return s?.section?.getItemViewType(s.position) ?: BaseSectionAdapter.VIEW_TYPE_UNKNOWN
    }

    override fun getSection(position: Int): BaseSectionAdapter.SectionData? {
        var sum = 0
        sections.indices.forEach { i ->
            if (position in sum until sum + sections[i].getItemCount()) {
                // Example: child counts [2, 3] and position 3. The first child covers 0..1, so sum
                // becomes 2, and the second child gets local position 1.
                return sections[i].getSection(position - sum)
            }
            sum += sections[i].getItemCount()
        }
        return null
    }

    override fun indexOf(section: BaseSectionAdapter.BaseSection): Int {
        if (getItemCount() > 0) {
            if (section == this) {
                return 0
            }
            var sum = 0
            sections.indices.forEach { i ->
                val index = sections[i].indexOf(section)
                if (index >= 0) {
                    // A child's index is offset by the rows of the children before it; empty
                    // children report -1 and are passed over.
                    return sum + index
                }
                sum += sections[i].getItemCount()
            }
        }
        return -1
    }


}
