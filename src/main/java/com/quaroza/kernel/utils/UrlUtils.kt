package com.quaroza.kernel.utils

import android.net.Uri

import java.net.URLEncoder

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Small helpers for the http(s) addresses the SDK builds and receives.
 */
object UrlUtils {

    private val LINK = Regex("https?://[^\\s\"'<>]+")

    /**
     * True for a well-formed http or https address with a host.
     */
    @JvmStatic
    fun isValid(url: String?): Boolean = !url.isNullOrBlank() && url.trim().toHttpUrlOrNull() != null

    /**
     * Sets each parameter on the address, replacing a parameter of the same name that is already
     * there; a null value removes it.
     */
    @JvmStatic
    fun addOrUpdateParams(url: String, params: Map<String, String?>): String {
        val uri = Uri.parse(url)
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filterNot { params.containsKey(it) }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        params.forEach { (name, value) ->
            if (value != null) {
                builder.appendQueryParameter(name, value)
            }
        }
        return builder.build().toString()
    }

    /**
     * The path of the address, or null when it has none.
     */
    @JvmStatic
    fun getPath(url: String?): String? = url?.let { Uri.parse(it).path }

    /**
     * Every http(s) address found in the text, in order.
     */
    @JvmStatic
    fun parseLinks(text: String?): List<String> =
        if (text.isNullOrEmpty()) emptyList() else LINK.findAll(text).map { it.value }.toList()

    @JvmStatic
    fun toUrlEncoded(text: String): String = URLEncoder.encode(text, "UTF-8")
}
