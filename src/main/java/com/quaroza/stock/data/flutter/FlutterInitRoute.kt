/*
 * Builds a route whose colour mode comes from its configuration, which defaults to a freshly
 * captured CommonConfiguration.
 */
package com.quaroza.stock.data.flutter

import java.io.Serializable

class FlutterInitRoute(
        name: String,
        param: Map<String, Any>? = null,
        val configuration: CommonConfiguration = CommonConfiguration()
) : FlutterRoute(
        name,
        param,
        configuration.colorMode
), Serializable
