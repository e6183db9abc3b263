/*
 * Creates an instance of interface T as a dynamic proxy that sends every method call to an
 * ArgumentShareHandler built for T.
 */
package com.quaroza.stock.utils

import java.lang.reflect.Proxy

interface SharableArguments {
    companion object {
        inline operator fun <reified T : NonProguard> invoke(): T {
            val handler = ArgumentShareHandler(T::class.java)
            val proxyInstance = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), handler)
            return proxyInstance as T
        }
    }
}
