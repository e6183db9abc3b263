package base.stock.tools.data

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

fun <T> MutableList<T>.clearAndAddAll(list: Iterable<T>?) {
    // A null list leaves this list empty.
    clear()
    addAll(list ?: emptyList())
}

fun <T> MutableList<T>.addAll(vararg item: T) {
    item.forEach {
        add(it)
    }
}

fun <T> MutableList<T>.removeLast(n: Int = 1) {
    require(n in 1..n)
    for (tmp in n downTo 1) {
        removeAt(size - 1)
    }
}

/**
 * Example: for [a, b, c], n=1 gives c and n=3 gives a.
 */
fun <T> List<T>.nthLast(n: Int): T {
    require(n in 1..size)
    return takeLast(n)[0]
}

fun <T> getLastItemNullable(list: Collection<T>?): T? {
    return if (list.isNullOrEmpty()) {
        null
    } else {
        // A Collection has no index, so the whole iterator is walked.
        val itr = list.iterator()
        var lastElement: T = itr.next()
        while (itr.hasNext()) {
            lastElement = itr.next()
        }
        lastElement
    }
}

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
 * Entries with null values are dropped. A null map gives null.
 */
fun Map<String, Any?>?.mapValuesToString(): Map<String, String>? {
    return this
        ?.filterValues { it != null }
        ?.mapValues { it.value.toString() }
}

/**
 * Round-trips through Java serialization, so every element must be Serializable or the write
 * throws.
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
 * Nulls are dropped and the order is kept.
 */
inline fun <reified T : Any> arrayOfNotNull(vararg elements: T?): Array<T> =
    elements.filterNotNull().toTypedArray()
