/*
 * Passes a ResourceLimitParam (resource id plus soft and hard limit) to native get and set
 * functions in the option_calculation JNI library. init loads that library and must run before
 * either wrapper can reach native code. Each wrapper returns the native result code, or -1 when
 * the native call throws, for example because the library never loaded.
 */
package com.elmerio.optionCalculation

class AndroidNativeUtils {

    companion object {
        /**
         * load libraries
         */
        @JvmStatic
        fun init() {
            try {
                // A load failure is ignored here, so the later native calls throw and their
                // wrappers fall back to -1.
                System.loadLibrary("option_calculation")  // 库文件名
            } catch (e: Throwable) {
            }
        }

        @JvmStatic
        fun getResourceLimit(param: ResourceLimitParam): Int {
            var code: Int = -1
            try {
                code = nativeGetResourceLimit(param)
            } catch (e: Throwable) {
            }
            return code
        }


        @JvmStatic
        fun setResourceLimit(param: ResourceLimitParam): Int {
            var code: Int = -1
            try {
                code = nativeSetResourceLimit(param)
            } catch (e: Throwable) {
            }
            return code
        }

        @JvmStatic
        private external fun nativeGetResourceLimit(param: ResourceLimitParam): Int

        @JvmStatic
        private external fun nativeSetResourceLimit(param: ResourceLimitParam): Int
    }

    data class ResourceLimitParam @JvmOverloads constructor(
        val resource: Int,
        var softLimit: Long = 0,
        var hardLimit: Long = 0
    )
}
