/*
 * Returns the RebateStatus whose name matches exactly, otherwise DEFAULT.
 */
package com.quaroza.kernel.data

fun getRebateStatusByName(name: String?): RebateStatus {
    for (status in RebateStatus.values()) {
        if (status.name == name) {
            return status
        }
    }
    return RebateStatus.DEFAULT
}
