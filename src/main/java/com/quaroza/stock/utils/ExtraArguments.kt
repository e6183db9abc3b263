/*
 * Creates a dynamic proxy implementing interface T, sending every method call to the shared
 * argumentsHandler.
 */
package com.quaroza.stock.utils

import java.lang.reflect.Proxy

/**
 * Description: 自动将Activity中的Property 通过Intent传递到Fragment/其他Activity中
 *
 */
interface ExtraArguments {
    companion object {
        val argumentsHandler = ArgumentsHandler()

        inline operator fun <reified T : NonProguard> invoke(): T {
            return Proxy.newProxyInstance(
                T::class.java.classLoader, arrayOf(T::class.java),
                argumentsHandler
            ) as T
        }
    }
}
