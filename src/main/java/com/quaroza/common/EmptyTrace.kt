/*
 * No-op ITrace: every start, stop and write call is discarded, so nothing is ever stored.
 */
package com.quaroza.common

/**
 * Trace接口 空实现
 */
class EmptyTrace : ITrace {
    override fun start() {
    }

    override fun stop() {
    }

    override fun putProperty(propertyName: String, propertyValue: String) {
    }

    override fun removeProperty(propertyName: String) {
    }

    override fun getProperty(propertyName: String): String?= null

    override fun putMeasure(measureName: String, measureValue: Long) {
    }

    /**
     * Always 0, even after putMeasure or incrementMeasure, because no measure is kept.
     */
    override fun getMeasure(measureName: String): Long = 0

    override fun incrementMeasure(measureName: String, measureValue: Long) {

    }

    override fun getTraceProperties(): Map<String, String> = emptyMap()
}
