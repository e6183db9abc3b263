package com.quaroza.stock.sdk

import base.stock.tools.ResourceUtil

/**
 * Reads the host app's SDK sign-in settings, which the host gives as string resources:
 * sdk_app_name, sdk_app_secret and the optional sdk_app_key. Null when name or secret is empty.
 */
internal object ConfigInitializer : () -> SDKConfig? {
    override fun invoke(): SDKConfig? {
        val appName = ResourceUtil.getString(R.string.sdk_app_name)
        val appSecret = ResourceUtil.getString(R.string.sdk_app_secret)
        if (appName.isNullOrEmpty() || appSecret.isNullOrEmpty()) {
            return null
        }
        return SDKConfig(appSecret, appName, ResourceUtil.getString(R.string.sdk_app_key))
    }
}
