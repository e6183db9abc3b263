/*
 * Server result of a precondition check: overall pass flag and each precondition.
 */
package com.quaroza.auth.data

data class PreconditionsData(
    /**
     * 检查完成后是否通过
     */
    val passed: Boolean?,

    val preconditions: List<Precondition>?
)
