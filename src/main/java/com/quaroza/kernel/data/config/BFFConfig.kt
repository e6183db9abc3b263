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

    override val name2: String
        get() = HomePageViewType.fromString(name).getNameString()

    /**
     * Writes are ignored for non-removable items, so they keep their current visibility.
     */
    override var isShow: Boolean
        get() = visible
        set(show) {
            if (removable) {
                visible = show
            }
        }

    override val isSortable: Boolean
        get() = sortable

    override val isRemovable: Boolean
        get() = removable

    companion object {

        /**
         * Changing this breaks Java deserialization of previously serialized instances.
         */
        const val serialVersionUID: Long = 8

        /** The BFF server's base address (Api.BASE_BFF_URL), read on every call. */
        @JvmStatic
        val host: String
            get() = com.quaroza.kernel.api.Api.BASE_BFF_URL ?: ""

        /**
         * The BFF api hub's base address (Api.BASE_HUB_URL), used by the IB variants of the
         * discovery calls; the BFF host when the hub is not configured.
         */
        @JvmStatic
        val ibHost: String
            get() = com.quaroza.kernel.api.Api.BASE_HUB_URL.takeUnless { it.isNullOrEmpty() } ?: host

        @JvmStatic
        fun ofName(name: String): BFFConfig {
            return BFFConfig(name, true)
        }
    }
}
