/*
 * Extension and static helpers for lists, maps and arrays, many of which accept null input. The
 * top-level functions stand alone. CollectionUtil groups the null-as-empty checks for Java
 * callers, reuses checkBounds for move and getItemNullable, and delegates to the top-level
 * getLastItemNullable.
 */
package base.stock.tools.data

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import org.json.JSONArray

/**
 * A null source just leaves the list cleared.
 */
fun <T> MutableList<T>.clearAndAddAll(list: Iterable<T>?) {
    clear()
    addAll(list ?: emptyList())
}

fun <T> MutableList<T>.addAll(vararg item: T) {
    item.forEach {
        add(it)
    }
}

/**
 * Removes the last n elements one at a time. An n outside 1..size throws IllegalArgumentException
 * before anything is removed.
 */
fun <T> MutableList<T>.removeLast(n: Int = 1) {
    require(n in 1..size)
    for (tmp in n downTo 1) {
        removeAt(size - 1)
    }
}

/**
 * n counts from the end, starting at 1: for [a, b, c], nthLast(1) is c and nthLast(3) is a.
 */
fun <T> List<T>.nthLast(n: Int): T {
    require(n in 1..size)
    return takeLast(n)[0]
}

/**
 * Walks the whole iterator, so it works for any Collection, including sets that have no index
 * access.
 */
fun <T> getLastItemNullable(list: Collection<T>?): T? {
    return if (list.isNullOrEmpty()) {
        null
    } else {
        val itr = list.iterator()
        var lastElement: T = itr.next()
        while (itr.hasNext()) {
            lastElement = itr.next()
        }
        lastElement
    }
}

/**
 * Concatenates, in order, the lists produced for each element and its index into one mutable list.
 */
fun <T, R> Iterable<T>.flatMapIndexed(transform: (index: Int, T) -> Iterable<R>): List<R> {
    return foldIndexed(
        mutableListOf(),
        { index, acc, t ->
            acc.addAll(transform(index, t))
            acc
        }
    )
}

/**
 * Null values are dropped rather than turned into the text "null", and a null map gives null.
 */
fun Map<String, Any?>?.mapValuesToString(): Map<String, String>? {
    return this
        ?.filterValues { it != null }
        ?.mapValues { it.value.toString() }
}

/**
 * Copies the list through Java serialization, so the list and every element must be Serializable
 * or writeObject throws NotSerializableException.
 */
@Throws(IOException::class, ClassNotFoundException::class)
fun <T> List<T>.deepCopy(): MutableList<T> {
    val byteOut = ByteArrayOutputStream()
    val out = ObjectOutputStream(byteOut)
    out.writeObject(this)
    val byteIn = ByteArrayInputStream(byteOut.toByteArray())
    val objectIn = ObjectInputStream(byteIn)
    return objectIn.readObject() as MutableList<T>
}

/**
 * Null arguments are skipped, so the array can be shorter than the argument list.
 */
inline fun <reified T : Any> arrayOfNotNull(vararg elements: T?): Array<T> =
    elements.filterNotNull().toTypedArray()

/**
 * Null-safe checks on collections, maps, arrays and JSON arrays: a null counts as empty. The size
 * comparisons (moreThan, isLess, ...) are false for null, and a true result (false for isEmpty)
 * tells the compiler that the argument is not null.
 */
@OptIn(ExperimentalContracts::class)
object CollectionUtil {

    @JvmStatic
    fun isEmpty(c: Collection<*>?): Boolean {
        contract { returns(false) implies (c != null) }
        return c == null || c.isEmpty()
    }

    @JvmStatic
    fun isEmpty(m: Map<*, *>?): Boolean {
        contract { returns(false) implies (m != null) }
        return m == null || m.isEmpty()
    }

    @JvmStatic
    fun isEmpty(a: Array<*>?): Boolean {
        contract { returns(false) implies (a != null) }
        return a == null || a.isEmpty()
    }

    @JvmStatic
    fun isEmpty(a: IntArray?): Boolean {
        contract { returns(false) implies (a != null) }
        return a == null || a.isEmpty()
    }

    @JvmStatic
    fun isEmpty(a: LongArray?): Boolean {
        contract { returns(false) implies (a != null) }
        return a == null || a.isEmpty()
    }

    @JvmStatic
    fun isEmpty(a: DoubleArray?): Boolean {
        contract { returns(false) implies (a != null) }
        return a == null || a.isEmpty()
    }

    @JvmStatic
    fun isEmpty(a: JSONArray?): Boolean {
        contract { returns(false) implies (a != null) }
        return a == null || a.length() == 0
    }

    @JvmStatic
    fun getCount(c: Collection<*>?): Int = c?.size ?: 0

    @JvmStatic
    fun getCount(a: Array<*>?): Int = a?.size ?: 0

    @JvmStatic
    fun moreThan(c: Collection<*>?, n: Int): Boolean {
        contract { returns(true) implies (c != null) }
        return c != null && c.size > n
    }

    @JvmStatic
    fun moreOrEqualThan(c: Collection<*>?, n: Int): Boolean {
        contract { returns(true) implies (c != null) }
        return c != null && c.size >= n
    }

    @JvmStatic
    fun moreOrEqualThan(a: Array<*>?, n: Int): Boolean {
        contract { returns(true) implies (a != null) }
        return a != null && a.size >= n
    }

    @JvmStatic
    fun isEqual(c: Collection<*>?, n: Int): Boolean {
        contract { returns(true) implies (c != null) }
        return c != null && c.size == n
    }

    @JvmStatic
    fun isEqual(a: Array<*>?, n: Int): Boolean {
        contract { returns(true) implies (a != null) }
        return a != null && a.size == n
    }

    /** True for null too: fewer than [n] elements. */
    @JvmStatic
    fun isLess(c: Collection<*>?, n: Int): Boolean = c == null || c.size < n

    /** True when any of the arguments is null. */
    @JvmStatic
    fun checkNull(vararg objects: Any?): Boolean = objects.any { it == null }

    /** True when [index] is a valid index of [list]. */
    @JvmStatic
    fun checkBounds(list: List<*>?, index: Int): Boolean {
        contract { returns(true) implies (list != null) }
        return list != null && index >= 0 && index < list.size
    }

    /** Moves the element at [from] to [to], the others shifting by one. */
    @JvmStatic
    fun <T> move(list: MutableList<T>?, from: Int, to: Int) {
        // Invalid indices or equal positions make the call a no-op. Removing first and then
        // inserting at to leaves the element at index to: moving index 0 to 2 in [a, b, c] gives
        // [b, c, a].
        if (!checkBounds(list, from) || !checkBounds(list, to) || from == to) return
        list.add(to, list.removeAt(from))
    }

    /** [from]..[to] clamped to the list, an empty list when nothing is left. */
    @JvmStatic
    fun <T> safeSubList(list: List<T>?, from: Int, to: Int): List<T> {
        if (list == null) return ArrayList()
        // The start is clamped first and the end is then clamped to at least the start. For
        // example, from 5 to 2 on a list of 3 gives start 3, end 3 and an empty copy.
        val start = from.coerceIn(0, list.size)
        val end = to.coerceIn(start, list.size)
        // Copying into a new ArrayList detaches the result from the subList view of the source.
        return ArrayList(list.subList(start, end))
    }

    @JvmStatic
    fun <T> getItemNullable(list: List<T>?, index: Int): T? = if (checkBounds(list, index)) list[index] else null

    @JvmStatic
    fun <T> getLastItemNullable(list: Collection<T>?): T? = base.stock.tools.data.getLastItemNullable(list)

    /** The elements of [a] that are not in [b]. */
    @JvmStatic
    fun <T> setMinus(a: Collection<T>?, b: Collection<T>?): Set<T> {
        val result = LinkedHashSet<T>()
        if (a != null) result.addAll(a)
        // Duplicates in a collapse, and the result keeps the order in which a's elements first
        // appear.
        if (b != null) result.removeAll(b.toSet())
        return result
    }

    /** Same elements in the same order; two nulls are equal. */
    @JvmStatic
    fun equals(a: Collection<*>?, b: Collection<*>?): Boolean {
        if (a == null || b == null) return a === b
        // Both sides are copied to lists, so sets are compared by iteration order rather than as
        // sets. The size check returns early when the sizes differ.
        return a.size == b.size && a.toList() == b.toList()
    }

    @JvmStatic
    fun toString(c: Collection<*>?, separator: String?): String = c?.joinToString(separator ?: ",") ?: ""

    @JvmStatic
    fun toString(a: JSONArray?, separator: String?): String {
        a ?: return ""
        return (0 until a.length()).joinToString(separator ?: ",") { a.opt(it).toString() }
    }
}
