/*
 * Turns interface calls on a proxy into keyed reads and writes on a ValueHolder, with the first
 * call argument as the target container and the method name, minus its get or set prefix, as the
 * key.
 */
package com.quaroza.stock.utils

import android.app.Activity
import androidx.fragment.app.Fragment
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ArgumentsHandler(private val valueHolder: ValueHolder = UI_VALUE_HOLDER) : InvocationHandler {


    companion object {
        val UI_VALUE_HOLDER = UIValueHolder()
    }

    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        val key = method.name
        // Methods with no arguments have no target, so they are rejected.
        if (args == null || args.isEmpty()) throw UnsupportedOperationException(
            "args empty for $key"
        )
        val extraArguments = args[0] ?: throw UnsupportedOperationException(
            "args[0] is null for $key"
        )
        // Activity and Fragment targets always use the shared UI_VALUE_HOLDER, whatever holder was
        // passed in.
        val valueHolder = getValueHolder(extraArguments)
        // Example: setCode(intent, v) becomes setValue(intent, "Code", v), and getCode(intent)
        // reads key "Code" as the return type; any other name or argument count throws.
        return if (key.startsWith("get") && args.size == 1)
            valueHolder.getValue(
                extraArguments,
                key.substring("get".length),
                method.returnType
            ) else if (key.startsWith("set") && args.size == 2)
            valueHolder.setValue(
                extraArguments,
                key.substring("set".length),
                args[1]
            ) else {
            throw UnsupportedOperationException("invalid arguments for $key")
        }
    }

    private fun getValueHolder(extraArguments: Any): ValueHolder {
        return if (extraArguments is Activity) UI_VALUE_HOLDER
        else if (extraArguments is Fragment) UI_VALUE_HOLDER
        else valueHolder
    }
}
