/*
 * Fills launch intents and argument bundles through a typed interface instead of raw keys. Each
 * helper wraps its Intent or Bundle in a value holder, gives it to an ArgumentsHandler, and builds
 * a dynamic proxy of the ARG or T interface with getPoxy. The caller's block then runs on that
 * proxy, so each interface call it makes becomes a read or write on the wrapped container. The
 * launch helpers run the block before starting the activity, so extras set in it are already on
 * the intent.
 */
package com.quaroza.stock.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.quaroza.kernel.navigations.Navigations
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

inline fun <reified T : Activity, reified ARG : NonProguard> Context.startActivity(
    crossinline block: ARG.() -> Unit
) {
    val intent = Intent(this, T::class.java)
    getPoxy<ARG>(ArgumentsHandler(IntentValueHolder(intent))).block()
    Navigations.startActivity(this, intent)
}

inline fun <reified T : Activity, reified ARG : NonProguard> Fragment.startActivity(
    crossinline block: ARG.() -> Unit
) {
    val intent = Intent(context, T::class.java)
    getPoxy<ARG>(ArgumentsHandler(IntentValueHolder(intent))).block()
    startActivity(intent)
}

inline fun <reified T : Activity, reified ARG : NonProguard> Activity.startActivityForResult(
    requestCode: Int,
    options: Bundle? = null,
    crossinline block: ARG.() -> Unit
) {
    val intent = Intent(this, T::class.java)
    getPoxy<ARG>(ArgumentsHandler(IntentValueHolder(intent))).block()
    startActivityForResult(intent, requestCode, options)
}

inline fun <reified T : Activity, reified ARG : NonProguard> Fragment.startActivityForResult(
    requestCode: Int,
    options: Bundle? = null,
    crossinline block: ARG.() -> Unit
) {
    val intent = Intent(context, T::class.java)
    getPoxy<ARG>(ArgumentsHandler(IntentValueHolder(intent))).block()
    startActivityForResult(intent, requestCode, options)
}

inline fun <reified T : NonProguard> Fragment.setArguments(
    crossinline block: T.() -> Unit
) = this.apply {
    // A fragment without arguments gets a fresh Bundle first, so the holder below has a container
    // to write into and the !! does not throw.
    if (arguments == null) arguments = Bundle()
    getPoxy<T>(ArgumentsHandler(BundleValueHolder(arguments!!))).block()
}

inline fun <reified T : NonProguard> Bundle.setArguments(
    crossinline block: T.() -> Unit
) = this.apply {
    getPoxy<T>(ArgumentsHandler(BundleValueHolder(this))).block()
}

inline fun <reified T : NonProguard> Intent.getExtras(
    crossinline block: T.() -> Unit
) = this.apply {
    getPoxy<T>(ArgumentsHandler(IntentValueHolder(this))).block()
}

/**
 * Proxy.newProxyInstance accepts only interface types, so T must be an interface; every call on
 * the returned object is routed to handler.invoke.
 */
inline fun <reified T : NonProguard> getPoxy(handler: InvocationHandler)
        : T = Proxy.newProxyInstance(
    T::class.java.classLoader,
    arrayOf(T::class.java), handler
) as T
