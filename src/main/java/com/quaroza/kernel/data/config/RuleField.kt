package com.quaroza.kernel.data.config

/**
 * A column of the holdings list in the user's column settings (a ModuleRule's JSON): the field it
 * shows (e.g. "MarginAmount", "AccruedInterest"), whether it is shown, and whether the user may
 * remove or move it.
 */
class RuleField {
    var fieldName: String? = null
    var visible: Boolean = true
    var removable: Boolean = true
    var sortable: Boolean = true
}
