/*
 * Acts as a reflection proxy handler for interface methods whose first argument is a receiver.
 * When the receiver is a fragment, the call is forwarded to its hosting activity, which must be of
 * the type given at construction. When the receiver is an activity, getX(receiver) reads and
 * setX(receiver, value) writes key X in one map held by this handler.
 */
package com.quaroza.stock.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class ArgumentShareHandler(private val clazz: Class<*>) : InvocationHandler {

    private var valueMap: MutableMap<String, Any?> = emptyMap<String, Any?>().toMutableMap()

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        if (args == null || args.isEmpty()) {
            throw UnsupportedOperationException()
        }

        // A null receiver yields null without dispatching.
        val receiver = args[0] ?: return null

        return when (receiver) {
            is Activity -> invokeByActivity(method, args)
            is Fragment -> invokeByFragment(receiver, method, args)
            else -> throw UnsupportedOperationException("${receiver::class.java.simpleName} is not Fragment")
        }
    }

    private fun invokeByActivity(method: Method, args: Array<Any?>): Any? {
        val methodName = method.name

        // getPrice(receiver) reads key "Price", and a key never set returns null.
        if (methodName.startsWith("get") && args.size == 1) {
            return valueMap[methodName.substring(3)]
        } else if (methodName.startsWith("set") && args.size == 2) {
            if (valueMap == emptyMap<String, Any?>()) {
                valueMap = HashMap()
            }
            // A later setter call with the same name overwrites the earlier value.
            valueMap[methodName.substring(3)] = args[1]
            return null
        } else {
            throw UnsupportedOperationException("method:" + method.name)
        }
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    private fun invokeByFragment(fragment: Fragment, method: Method, args: Array<Any?>): Any? {
        // A fragment that is not attached to an activity yields null.
        val shareActivity: FragmentActivity = fragment.activity ?: return null

        if (!clazz.isAssignableFrom(shareActivity::class.java)) {
            throw UnsupportedOperationException("${shareActivity::class.java.simpleName} not instance of ${clazz.simpleName}")
        }

        // The hosting activity replaces the fragment as the first argument
        val invokeParameters = args.copyOf().also { it[0] = shareActivity }
        // The activity passed the clazz check, so it implements the method itself, and any
        // exception it throws comes back wrapped in InvocationTargetException.
        return method.invoke(shareActivity, *invokeParameters)
    }
}
