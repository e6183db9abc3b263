/*
 * Cycles through the list without end: with three elements, next returns indexes 0, 1, 2, 0 and so
 * on, and it returns null for an empty or null list.
 */
package base.stock.tools

import base.stock.tools.data.CollectionUtil

class CycleList<T>(private val list:List<T>?) {
    private var index = -1

    fun next(): T? {
        if (isEmpty()) return null
        index++
        if (index >= list!!.size) {
            index = 0
        }
        return list[index]
    }
    fun isEmpty() = CollectionUtil.isEmpty(list)
}
