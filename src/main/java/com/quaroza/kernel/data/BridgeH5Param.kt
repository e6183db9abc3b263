package com.quaroza.kernel.data

/**
 * A page an H5 (web) page asked to open through the Tiger bridge while the user was not signed
 * in; kept until sign-in completes and then opened with Navigations.startByTigerBridgePath.
 */
data class BridgeH5Param(
    val path: String? = null,
    val invokeApi: String? = null,
    val param: String? = null,
)
