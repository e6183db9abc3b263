/*
 * Orders numeric strings by their parsed Double values, so "9" sorts before "10".
 */
package com.quaroza.kernel.data.trade

import java.util.Comparator

class SecondLineInfoComparator<T> : Comparator<Any?> {
    /**
     * A null or non-String argument fails the cast, and a non-numeric string throws
     * NumberFormatException.
     */
    override fun compare(a: Any?, b: Any?): Int = compareValues((a as String).toDouble(),(b as String).toDouble())
}
