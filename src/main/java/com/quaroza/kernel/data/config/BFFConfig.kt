package com.quaroza.kernel.data.config

import com.quaroza.kernel.data.user.HomePageViewType
import java.io.Serializable

data class BFFConfig(
    val name: String,
    var removable: Boolean,
    var visible: Boolean = true,
    var selected: Boolean = false,
    var sortable: Boolean = true,
    var prompt: String? = null
) : Serializable, ModuleCustomizeItem {

    override fun getName2(): String {
        return HomePageViewType.fromString(name).nameString
    }

    override fun isShow(): Boolean {
        return visible
    }

    /**
     * Ignored for non-removable items, so they keep their current visibility.
     */
    override fun setShow(show: Boolean) {
        if (removable) {
            visible = show
        }
    }

    override fun isSortable(): Boolean {
        return sortable
    }

    override fun isRemovable(): Boolean {
        return removable
    }

    companion object {

        /**
         * Changing this breaks Java deserialization of previously serialized instances.
         */
        const val serialVersionUID: Long = 8

        @JvmStatic
        fun ofName(name: String): BFFConfig {
            return BFFConfig(name, true)
        }
    }
}
