package com.quaroza.kernel.retrofit

/**
 * A query parameter that RetrofitService.CallFactory appends to every request of a service. The
 * value is read per request; a null value leaves the parameter out.
 */
class QueryParameter(val queryName: String, private val value: () -> String?) {
    fun queryValue(): String? = value()
}
