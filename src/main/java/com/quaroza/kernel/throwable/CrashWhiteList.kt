/*
 * Decides whether a thrown exception matches one of the stored crash rules and, on a match, runs
 * that rule's actions. isMatchFilter reads the rules from KernelPrefs and checks them in order. A
 * rule matches only when its class-name, message, stack and Android-version checks all pass, with
 * isMatchStack supplying the stack check. The first matching rule can show a toast, finish the
 * current activity and clear the cache, as its fields say, and then the search stops.
 */
package com.quaroza.kernel.throwable

import android.os.Build

import base.stock.tools.io.StorageUtil
import base.stock.tools.view.Toasts

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService

data class CrashWhiteList(
    val whiteList: List<CrashWhiteListItem>
) {
    companion object {
        /**
         * 是否命中白名单, 里面包含相关处理逻辑 (吐司, 关闭页面, 清除缓存等)
         */
        @JvmStatic
        fun isMatchFilter(ex: Throwable): Boolean {
            // Stays false unless some rule matches, so an empty rule list returns false.
            var isCrash = false
            val list = KernelPrefs.getCrashWhiteList()
            //一旦有一个列表命中，则终止循环
            loop@ for (crashItem in list) {
                //判断异常类名匹配规则
                val isClassNameMatch = ex.javaClass.name == crashItem.class_2
                //判断异常消息匹配规则
                val isMessageMatch = if (!crashItem.message.isNullOrEmpty()) {
                    // This is a substring test: a rule message "timeout" matches "read timeout". A
                    // null exception message never matches a non-empty rule message.
                    ex.message?.contains(crashItem.message) ?: false
                } else true
                //判断Android版本匹配规则
                val isAndroidVersionMatch =
                    crashItem.os_version.isEmpty() || crashItem.os_version.contains(Build.VERSION.SDK_INT.toString())
                //判断堆栈匹配规则
                val isStackMatch = isMatchStack(ex, crashItem)
                // The class name must equal the rule's exactly, so subclasses don't match.
                // os_version uses a text substring test, so on SDK 30 a value such as "29,30"
                // matches, and an empty value matches every version.
                val match = isClassNameMatch && isMessageMatch && isStackMatch && isAndroidVersionMatch
                if (match) {
                    isCrash = true
                    if (crashItem.toast.isNotEmpty()) {
                        Toasts.show(crashItem.toast)
                    }
                    // Both flags are ints, and only the value 1 triggers the action.
                    if (crashItem.finish_page == 1) {
                        //finish页面
                        KernelService.getAndroidService().getActivatedActivity()?.get()?.finish()
                    }
                    if (crashItem.clear_cache == 1) {
                        //清除缓存
                        StorageUtil.clearAppCacheFiles()
                    }
                    // Stops at the first hit, so later rules never run their toast, finish or
                    // cache actions.
                    break@loop
                }
            }
            return isCrash
        }


        //判断堆栈的匹配规则，目前无论第一行是否匹配都视为命中
        private fun isMatchStack(ex: Throwable, crashWhiteListItem: CrashWhiteListItem): Boolean {
            // getOrNull yields null for an empty rule stack list, and likewise below for an empty
            // stack trace.
            val filterMark = crashWhiteListItem.stack.getOrNull(0)
            val elements = ex.stackTrace
            val first = elements.getOrNull(0)
            // Kotlin's nullable equals treats two nulls as equal.
            val match = first?.className.equals(filterMark)
            if (match) return true

            return true
        }
    }
}
