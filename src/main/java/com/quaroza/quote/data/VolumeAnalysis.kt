/*
 * Wraps a nullable list of per-time volume items.
 */
package com.quaroza.quote.data

data class VolumeAnalysis(
    val items: List<VolumeItem?>?
)
