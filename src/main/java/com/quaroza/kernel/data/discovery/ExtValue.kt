/*
 * Holds a code, a value, an optional integer and a mutable name.
 */
package com.quaroza.kernel.data.discovery

data class ExtValue(val c: String, val v: String, val ev: Int?, var name: String?)
