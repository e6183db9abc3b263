/*
 * Wraps a single nullable timestamp, kept as an unparsed string.
 */
package com.quaroza.kernel.data.config

data class BFFUpdateResponse(val updatedTimestamp: String?)
