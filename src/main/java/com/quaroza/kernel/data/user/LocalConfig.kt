package com.quaroza.kernel.data.user

/**
 * Localization defaults of the user's region (GET /v1/mobile/localization): the default chart
 * style ("CHART_TYPE_LINE" = line), whether the code is shown before the name, and the date
 * pattern.
 */
class LocalConfig {
    var chartType: String? = null
    var symbolFront: Boolean = false
    var dateFormat: String = ""
}
