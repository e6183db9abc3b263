/*
 * Three-way comparison of two doubles, returning 1, -1 or 0; a NaN operand yields 0.
 */
package base.stock.tools

fun compare(value1: Double, value2: Double): Int {
    return if (value1 > value2) {
        1
    } else if (value1 < value2) {
        -1
    } else {
        0
    }
}
