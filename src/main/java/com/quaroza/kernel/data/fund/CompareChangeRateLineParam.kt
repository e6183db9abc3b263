/*
 * Request parameters for a comparison line: optional symbols and a required period.
 */
package com.quaroza.kernel.data.fund

data class CompareChangeRateLineParam(val symbols: List<String>? = null, val period: String)
