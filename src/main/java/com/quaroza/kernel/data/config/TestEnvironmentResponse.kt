/*
 * Holds a response's return code, an optional server time and a list of environment names.
 */
package com.quaroza.kernel.data.config

data class TestEnvironmentResponse(
    val ret: Int,
    val serverTime: Long?,
    val environments: List<String>
)
