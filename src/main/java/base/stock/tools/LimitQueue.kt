package base.stock.tools

import java.util.LinkedList

/** A deque that keeps at most [limit] elements: adding at the front drops from the back and the other way round. */
class LimitQueue<E>(private val limit: Int) : LinkedList<E>() {

    override fun add(element: E): Boolean {
        super.add(element)
        while (size > limit) removeFirst()
        return true
    }

    override fun addAll(elements: Collection<E>): Boolean {
        elements.forEach { add(it) }
        return elements.isNotEmpty()
    }

    override fun offerFirst(e: E): Boolean {
        super.addFirst(e)
        while (size > limit) removeLast()
        return true
    }

    override fun addFirst(e: E) {
        offerFirst(e)
    }
}
