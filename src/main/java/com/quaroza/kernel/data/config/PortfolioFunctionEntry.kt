/*
 * Holds a nullable name, edition and omnibus segment type, all fixed at construction.
 */
package com.quaroza.kernel.data.config

data class PortfolioFunctionEntry(
    val name: String?,
    val edition: String?,
    val omnibusSegmentType: String?
)
