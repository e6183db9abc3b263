package com.quaroza.kernel.data.config

/**
 * One column of the positions list for an account type, segment and cost algorithm, as the user
 * set it up: shown or not, removable, and whether the list can be sorted by it.
 */
data class PortfolioDataField(
    var name: String?,
    var removable: Boolean,
    var visible: Boolean,
    var sortable: Boolean,
    var brokerAccountType: String?,
    var omnibusSegmentType: String?,
    var costAlgoType: String?,
) {
    /**
     * Removable columns can be sorted by; fixed ones only when given explicitly.
     */
    constructor(
        name: String?,
        removable: Boolean,
        visible: Boolean,
        brokerAccountType: String?,
        omnibusSegmentType: String?,
        costAlgoType: String?,
    ) : this(name, removable, visible, removable, brokerAccountType, omnibusSegmentType, costAlgoType)

    var isVisible: Boolean
        get() = visible
        @JvmName("updateVisible")
        set(value) {
            visible = value
        }
}
