package com.quaroza.common

/**
 * A performance trace (CrashlyticUtil.createCustomTrace): started and stopped around a piece of
 * work, with string properties and numeric measures.
 */
interface ITrace {
    fun start()
    fun stop()
    fun putProperty(propertyName: String, propertyValue: String)
    fun removeProperty(propertyName: String)
    fun getProperty(propertyName: String): String?
    fun putMeasure(measureName: String, measureValue: Long)
    fun getMeasure(measureName: String): Long
    fun incrementMeasure(measureName: String, measureValue: Long)
    fun getTraceProperties(): Map<String, String>
}
