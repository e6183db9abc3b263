/*
 * Removes in place every item whose deduplicateId was seen earlier, so ids a, b, a, c leave a, b,
 * c. Items with a null id are all kept.
 */
package base.stock.tools

/**
 * 去重复条目，但保留原位置
 */
fun <E: DeduplicateItem> deduplicate(list: MutableList<out E>?) {
    if (list == null) return
    val ids = HashSet<String>()
    val iterator = list.iterator()
    while (iterator.hasNext()) {
        val element = iterator.next()
        val id = element?.deduplicateId
        if (id != null && !ids.add(id)) {
            iterator.remove()
        }
    }
}
