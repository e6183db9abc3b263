/*
 * Loads an optional mock implementation by class name and lets callers ask it for service
 * instances. When no implementation is present, every lookup returns null.
 */
package com.quaroza.kernel.dev

import kotlin.jvm.JvmStatic

class MockServiceManager {

    interface IMockServiceManager {
        fun <T, U> putService(clazz: Class<T>, clazz2: Class<U>)

        fun <T> getService(clazz: Class<T>, builder: () -> T): T?
    }

    companion object {
        @Volatile
        var mockServiceManager: IMockServiceManager? = null

        /** The function form of [mockServiceManager] (null until [init] found an implementation). */
        @JvmStatic
        @JvmName("getMockServiceManagerFn")
        fun getMockServiceManager(): IMockServiceManager? = mockServiceManager

        @JvmStatic
        fun init() {
            // Any failure to load or instantiate the class leaves the manager null.
            mockServiceManager = try {
                Class.forName("com.quaroza.mock.MockServiceManagerImpl").newInstance() as IMockServiceManager
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        inline fun <reified T> getService(noinline builder: () -> T): T? =
            mockServiceManager?.getService(T::class.java, builder)
    }
}
