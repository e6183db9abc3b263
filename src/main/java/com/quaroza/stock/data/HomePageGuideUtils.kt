package com.quaroza.stock.data

import base.stock.tools.GsonHelper
import com.google.gson.JsonObject

/** Reads the task guide of a guide popup's personalized config (material.personalizedConfig). */
object HomePageGuideUtils {

    /** The guide described by [config]; null when it cannot be read. */
    @JvmStatic
    fun parseJson(config: JsonObject?): HomePageTaskGuide? {
        if (config == null) return null
        return try {
            GsonHelper.fromJson(config.toString(), HomePageTaskGuide::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }
}
