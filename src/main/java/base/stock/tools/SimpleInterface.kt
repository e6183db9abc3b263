package base.stock.tools

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * An implementation of any interface that does nothing: a method with a default body (Java default
 * or Kotlin DefaultImpls) runs it, every other method returns its type's default (0, false, null).
 * Used where no real service is installed.
 */
object SimpleInterface {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> createInstance(clazz: Class<T>): T {
        val handler = InvocationHandler { proxy, method, args ->
            when {
                method.declaringClass == Any::class.java -> objectMethod(proxy, method, args)
                else -> defaultBody(clazz, proxy, method, args) ?: defaultValue(method.returnType)
            }
        }
        return Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), handler) as T
    }

    private fun objectMethod(proxy: Any, method: Method, args: Array<Any?>?): Any? = when (method.name) {
        "equals" -> proxy === args?.getOrNull(0)
        "hashCode" -> System.identityHashCode(proxy)
        else -> "SimpleInterface@" + Integer.toHexString(System.identityHashCode(proxy))
    }

    /** Runs the Kotlin default body of the method, if the interface has one. */
    private fun defaultBody(clazz: Class<*>, proxy: Any, method: Method, args: Array<Any?>?): Any? {
        val impls = try {
            Class.forName(method.declaringClass.name + "\$DefaultImpls", false, clazz.classLoader)
        } catch (e: ClassNotFoundException) {
            return null
        }
        val body = impls.methods.firstOrNull {
            it.name == method.name && it.parameterTypes.size == method.parameterTypes.size + 1 &&
                it.parameterTypes.drop(1) == method.parameterTypes.toList()
        } ?: return null
        return body.invoke(null, proxy, *(args ?: emptyArray()))
    }

    private fun defaultValue(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        java.lang.Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        java.lang.Short.TYPE -> 0.toShort()
        java.lang.Byte.TYPE -> 0.toByte()
        java.lang.Character.TYPE -> 0.toChar()
        // A future that callers chain on is one that is done, with no value.
        java8.util.concurrent.CompletableFuture::class.java -> java8.util.concurrent.CompletableFuture.completedFuture<Any?>(null)
        java.util.concurrent.CompletableFuture::class.java -> java.util.concurrent.CompletableFuture.completedFuture<Any?>(null)
        else -> null
    }
}
