/*
 * Keeps an in-memory log of debug messages for the tags enabled in KernelPrefs, also sending each
 * one to L.d. It does nothing in the online version, and getLogs exposes the capped message list.
 */
package com.quaroza.kernel.dev

import base.stock.tools.L
import base.stock.tools.Volatiles

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quaroza.kernel.KernelPrefs

import java.util.Date
import java.util.LinkedList

class DebugPrint {

    companion object {
        @JvmStatic
        val MAX_RECORD_SIZE = 100

        val allTags: Set<DebugPrintTag> = DebugPrintTag.values().toSet()

        /**
         * Read once at class initialization, so later preference changes only apply if this
         * property is reassigned.
         */
        @JvmStatic
        var enabledTags: Set<String> = KernelPrefs.getDebugPrintTags()

        @JvmStatic
        private var messageCache: LinkedList<String>? = null

        private lateinit var gsonPretty: Gson

        @JvmStatic
        fun getLogs(): List<String> = messageCache ?: emptyList()

        fun toJson(any: Any): String {
            if (!::gsonPretty.isInitialized)
                gsonPretty = GsonBuilder().setPrettyPrinting().create()
            return gsonPretty.toJson(any) ?: ""
        }

        @JvmStatic
        fun log(tag: DebugPrintTag, getMessage: () -> String) {
            if (Volatiles.isOnlineVersion()) {
                return
            }
            if (!enabledTags.contains(tag.name)) {
                return
            }
            if (messageCache == null) {
                messageCache = LinkedList()
            }
            messageCache?.let {
                // The oldest entry is dropped before adding, so at most 100 entries are kept. The
                // %tT pattern prints the time as hours:minutes:seconds.
                if (it.size == MAX_RECORD_SIZE) {
                    it.removeAt(0)
                }
                val msg = getMessage()
                it.add(String.format("> %tT %s\n %s", Date(), tag, msg))
                L.d(tag.name, msg)
            }
        }
    }
}
