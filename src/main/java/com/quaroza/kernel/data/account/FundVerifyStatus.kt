/*
 * Gives the step number for each verification state: unfinished states give 2, SUCCESS gives 3.
 */
package com.quaroza.kernel.data.account

enum class FundVerifyStatus {
    UNSUBMIT, CONTINUE, SUCCESS;

    fun getStep() = when (this) {
        UNSUBMIT, CONTINUE -> 2
        else -> 3
    }
}
