/*
 * Maps a backing list of plain items and GroupData wrappers onto RecyclerView rows: a plain item
 * or a collapsed group takes one row, while an expanded group takes its own row, one row per child
 * and one more row after them. getItemCount, getItemByPosition and getGroupByPosition all walk the
 * backing data in order, adding each entry's size until the running total passes the requested
 * position. The toggle methods flip a group's isExpanded and call notifyDataSetChanged, so the
 * view re-reads the new counts.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import androidx.recyclerview.widget.RecyclerView
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

/***
 * 二级列表，这里默认只有二级列表
 */
abstract class ExpandableAdapter<VH : RecyclerView.ViewHolder> : RecyclerArrayAdapter<Any, VH>() {

    /**
     * Wraps one group: mapToSize gives its child count and mapToChild returns the child at an
     * offset; contain defaults to always false, so getGroupData never matches a group built
     * without it.
     */
    class GroupData<T : Any>(val item: T, private val mapToSize: (T) -> Int, private val mapToChild: (T, Int) -> Any, private val contain: (T, Any) -> Boolean = { _, _ -> false }, val id: String = "") {
        var isExpanded: Boolean = false

        // expanded: group row + children + one trailing row
        fun getSize() = if (isExpanded) mapToSize(item) + 2 else 1

        // Offset 0 is the group itself; with 2 children expanded, getSize is 4 and offsets 1 to 3
        // all go to mapToChild, including the trailing row's offset 3.
        fun getItem(offset: Int): Any = if (offset == 0) item else mapToChild(item, offset)

        fun containChild(child: Any) = contain(item, child)

    }

    /**
     * Returns the first group whose contain accepts the child, or null if none does.
     */
    fun getGroupData(child: Any): GroupData<*>? {
        return data.firstOrNull {
            it is GroupData<*> && it.containChild(child)
        } as? GroupData<*>
    }

    override fun getItemCount(): Int {
        var size = 0

        for (i in 0 until super.getItemCount()) {
            val item = get(i)
            size += if (item is GroupData<*>) item.getSize() else 1
        }

        return size
    }

    fun getItemByPosition(position: Int): Any {
        var thisSize = 0

        for (i in 0 until super.getItemCount()) {
            var item = get(i)
            thisSize += if (item is GroupData<*>) item.getSize() else 1
            if (position < thisSize) {
                if (item is GroupData<*>) {
                    // Turns the position into an offset inside the group: for data [A, G] with G
                    // expanded over 2 children, thisSize goes 1 then 5, and position 3 gives 3 - 5
                    // + 4 = 2, the second child.
                    item = item.getItem(position - thisSize + item.getSize())
                }
                return item
            }
        }

        // A position past the total row count yields a new plain Any.
        return Any()
    }

    /**
     * Any row inside a group, whether header, child or trailing row, resolves to the group's own
     * item.
     */
    fun getGroupByPosition(position: Int): Any {
        var thisSize = 0

        for (i in 0 until super.getItemCount()) {
            var item = get(i)
            thisSize += if (item is GroupData<*>) item.getSize() else 1
            if (position < thisSize) {
                item = (item as? GroupData<*>)?.item ?: item
                return item
            }
        }

        return Any()
    }

    /**
     * Finds the group by equality of its item, flips it and returns the new state; returns true
     * when no group matches.
     */
    fun toggleExpand(data: Any): Boolean {
        var position = 0
        getData().forEach {
            if (it is GroupData<*>) {
                if (it.item == data) {
                    it.isExpanded = !it.isExpanded
                    notifyDataSetChanged()
                    return it.isExpanded
                } else {
                    position += it.getSize()
                }
            }
        }
        return true
    }

    /**
     * pos counts GroupData entries only, not rows, and skips plain items: pos 1 is the second
     * group in the data.
     */
    fun toggleExpand(pos: Int) {
        var position = 0
        getData().forEach {
            if (it is GroupData<*>) {
                if (position == pos) {
                    it.isExpanded = !it.isExpanded
                    notifyDataSetChanged()
                    return
                } else {
                    ++position
                }
            }
        }
    }

    /**
     * Returns false when no group's item equals data.
     */
    fun isExpanded(data: Any): Boolean {
        var position = 0
        getData().forEach {
            if (it is GroupData<*>) {
                if (it.item == data) {
                    return it.isExpanded
                } else {
                    position += it.getSize()
                }
            }
        }
        return false
    }

}
