package com.quaroza.common

/**
 * How to tell the user that the current (limited) omnibus account cannot use an entry: the
 * entry's name for tracking, the messages, which buttons show, and what confirming does. onCheck
 * decides whether the account counts as limited for this entry.
 */
class OmnibusLimitedParam(
    var entryName: String? = null,
    var cancelable: Boolean = true,
    var negativeText: Boolean = false,
    var tigerCard: Boolean = false,
    var emptyTigerCardMessage: String? = null,
    var emptyMessage: String? = null,
    var showNegative: Boolean = false,
    var onConfirm: (() -> Unit)? = null,
    var onCheck: (() -> Boolean)? = null,
) {
    companion object {
        @JvmStatic
        fun build(block: (OmnibusLimitedParam) -> Unit): OmnibusLimitedParam = OmnibusLimitedParam().also(block)
    }
}
