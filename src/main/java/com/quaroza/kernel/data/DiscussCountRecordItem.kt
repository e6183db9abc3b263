/*
 * Pairs a timestamp with a count and checks whether the timestamp is within the last ten minutes.
 */
package com.quaroza.kernel.data

class DiscussCountRecordItem(var time: Long = 0, var count: Int = -1) {
    fun isOutDate(): Boolean {
        val delta = System.currentTimeMillis() - time
        return delta < 10 * 60 * 1000 && delta > 0
    }
}
