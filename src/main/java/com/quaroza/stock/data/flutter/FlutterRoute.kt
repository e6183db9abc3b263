package com.quaroza.stock.data.flutter

import base.stock.data.config.SkinConfigs
import java.io.Serializable

/**
 * The page a Flutter view opens, sent to it as JSON: the route name, its parameters and the app's
 * color mode (SkinConfigs.current() unless given).
 */
open class FlutterRoute @JvmOverloads constructor(
    val name: String,
    val param: Map<String, Any>? = null,
    val colorMode: Int = SkinConfigs.current()
) : Serializable
