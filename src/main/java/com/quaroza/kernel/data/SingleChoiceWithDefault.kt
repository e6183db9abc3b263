/*
 * Wraps a value as a single-choice row whose isDefault flag both marks it selected and adds the
 * localized default label to its text.
 */
package com.quaroza.kernel.data

import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

open class SingleChoiceWithDefault<out T>(
    var isDefault: Boolean,
    val value: T
) : SingleChoiceListItem {

    override fun getContent(): String {
        return if (isDefault) {
            // For example, value 5 with isDefault true gives the default label followed by "(5)".
            ResourceUtil.getString(R.string.mobile_comm_common_default) + "(" + value.toString() + ")"
        } else {
            value.toString()
        }
    }

    override fun isDefaultSelected() = isDefault

    /**
     * Equality and hashing use both value and isDefault, so one value with different flags gives
     * two unequal items; because isDefault is a var, changing it also changes the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is SingleChoiceWithDefault<*>) {
            return false
        }
        if (this === other) {
            return true
        }
        return value == other.value && isDefault == other.isDefault
    }

    override fun hashCode(): Int {
        var result = isDefault.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }
}
