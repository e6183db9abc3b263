package com.quaroza.common

/**
 * The JavaScript bridge that a web page of the SDK talks to; it is told the address being shown.
 */
interface ITigerBridge {
    fun setCurrentUrl(url: String)
}
