/*
 * Finds the greatest common divisor of a list by running Euclid's algorithm from the maximum
 * against each element in turn.
 */
package com.quaroza.kernel.utils

object MathUtils {
    fun getGCD(nums: List<Int>): Int {
        var m = nums.max()!!

        // 辗转相除法 依次与每个数求最大公约数
        var temp: Int
        for (num in nums) {
            var n = num
            while (n != 0) {
                temp = m % n
                m = n
                n = temp
            }
        }
        return m
    }
}
