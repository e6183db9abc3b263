package com.quaroza.stock.data

class MaxSizeArrayList<T>(private val maxSize: Int) : ArrayList<T>() {

    // Adds at most maxSize elements; returns true only if every element was added.
    override fun addAll(elements: Collection<T>): Boolean {
        // The limit applies per call, not to the list's total size. add() has no cap, so the list
        // can grow past maxSize.
        val iterator = elements.iterator()
        for (i in 0 until maxSize) {
            if (iterator.hasNext()) {
                add(iterator.next())
            } else {
                return true
            }
        }
        return !iterator.hasNext()
    }

    override fun removeAt(index: Int): T {
        return super.removeAt(index)
    }

    override val size: Int
        get() {
            return super.size
        }
}
