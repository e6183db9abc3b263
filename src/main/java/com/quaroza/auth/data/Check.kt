/*
 * Holds one check's type, status and survey result, parsed from JSON; the companion constants list
 * the known status strings.
 */
package com.quaroza.auth.data

import com.google.gson.annotations.SerializedName

data class Check(
    val type: String?,
    val status: String?,
    @SerializedName("survey_result")
    val surveyResult: SurveyResult?
) {
    companion object {
        const val STATUS_UNSUBMIT = "UNSUBMIT"
        const val STATUS_PENDING = "PENDING"
        const val STATUS_SUCCESS = "SUCCESS"
        const val STATUS_REJECTED = "REJECTED"
        const val STATUS_EXPIRED = "EXPIRED"
    }
}
