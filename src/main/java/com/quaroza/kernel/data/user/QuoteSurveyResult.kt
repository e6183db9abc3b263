/*
 * Parses a survey JSON string into a professional flag and a map of integer answers, returning
 * null instead of throwing when the text is not valid JSON.
 */
package com.quaroza.kernel.data.user

import org.json.JSONObject

class QuoteSurveyResult {
    var isProfessional: Boolean = false
    var answers: Map<String, Int>? = null

    companion object {
        fun fromJson(json: String): QuoteSurveyResult? {
            return try {
                val obj = QuoteSurveyResult()
                val jsonObj = JSONObject(json)
                // optInt gives 0 for a missing or non-numeric key, so only exactly 1 sets true; a
                // value of 2 yields false.
                obj.isProfessional = jsonObj.optInt("isProfessional") == 1

                val answers = jsonObj.optJSONObject("answers")
                val map = mutableMapOf<String, Int>()
                // A missing answers object leaves an empty map, not null, and a non-numeric answer
                // becomes 0.
                answers?.keys()?.let { keys ->
                    while (keys.hasNext()) {
                        val key = keys.next()
                        map[key] = answers.optInt(key)
                    }
                }
                obj.answers = map
                obj
            } catch (e: Exception) {
                null
            }
        }
    }
}
