/*
 * Resolves an implementation of clazz through ServiceLoader and takes the first provider found. If
 * loading throws, or no provider exists and next() throws, it logs and records the error, then
 * returns SimpleInterface.createInstance(clazz) instead.
 */
package com.quaroza.kernel

import base.stock.tools.L
import base.stock.tools.SimpleInterface

import com.quaroza.kernel.utils.CrashlyticUtil

import java.util.ServiceLoader

@Suppress("TooGenericExceptionCaught")
fun <T> initInterface(clazz: Class<T>): T {
    return try {
        val serviceLoad = ServiceLoader.load(clazz, clazz.classLoader)
        serviceLoad.iterator().next()
    } catch (e: Throwable) {
        L.code("initInterface $clazz failed, exception:$e")
        CrashlyticUtil.log(e)
        SimpleInterface.createInstance(clazz)
    }
}
