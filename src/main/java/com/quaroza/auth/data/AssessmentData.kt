/*
 * Result of an assessment: score, questionnaire time, expiry, status and reason.
 */
package com.quaroza.auth.data

data class AssessmentData(
    val score: Int?,
    val do_questionnaire_time: String?,
    val is_expired: Boolean?,
    val status: String?,
    val reason: String?
)
