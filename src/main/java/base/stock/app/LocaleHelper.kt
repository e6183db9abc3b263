/*
 * Applies a locale to Android configurations and contexts. The getLanguage functions and fixConfig
 * use the app locale from LanguageUtil, while wrap takes an explicit locale. The functions
 * returning a Context build a new configuration context and leave the given one as is.
 * fixContextConfig instead writes the change into the given context's existing resources.
 */
package base.stock.app

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import base.stock.tools.LanguageUtil
import java.util.Locale

/**
 * 语言转换帮助类
 */

class LocaleHelper {
    companion object {
        @JvmStatic
        fun getLanguageConfiguration(ctx: Context): Configuration {
            val conf = ctx.resources.configuration
            conf.setLocale(LanguageUtil.getAppLocale())
            return conf
        }

        @JvmStatic
        fun getLanguageConfigurationContext(ctx: Context): Context {
            val conf = getLanguageConfiguration(ctx)
            // Only resources obtained through the returned context use this locale.
            return ctx.createConfigurationContext(conf)
        }

        @JvmStatic
        fun wrap(context: Context, newLocale: Locale): Context {
            val configuration = context.resources.configuration
            configuration.setLocale(newLocale)
            return context.createConfigurationContext(configuration)
        }

        @JvmStatic
        fun fixConfig(configuration: Configuration): Configuration {
            configuration.setLocale(LanguageUtil.getAppLocale())
            return configuration
        }

        @JvmStatic
        fun fixContextConfig(context: Context) {
            val resources: Resources = context.resources
            val configuration = resources.configuration
            val fixedConfiguration = fixConfig(configuration)
            // Changes this Resources object in place, so holders of the same context see the new
            // locale without getting a new context.
            resources.updateConfiguration(
                    fixedConfiguration,
                    resources.displayMetrics
            )
        }
    }
}
