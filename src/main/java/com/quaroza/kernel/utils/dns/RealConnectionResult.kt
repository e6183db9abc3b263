/*
 * Pairs a warmed connection with the DoH host it was opened to.
 */
package com.quaroza.kernel.utils.dns

import okhttp3.internal.connection.RealConnection

data class RealConnectionResult(val realConnection: RealConnection, val host: String)
