/*
 * Builds DistinctLiveData instances, copying a nullable-value flag onto each new instance before
 * returning it; the optional initial value goes to the parent constructor.
 */
package com.quaroza.kernel.livedata

open class DistinctLiveData<T>(t: T? = null) : InternalDistinctLiveData<T>(t) {

    class Builder<T> {

        /**
         * False unless allowNullableValue runs before build; changing it later does not affect
         * instances already built.
         */
        private var sNullableAllowed = false

        fun allowNullableValue(allowed: Boolean): Builder<T> {
            sNullableAllowed = allowed
            return this
        }

        @JvmOverloads
        fun build(t: T? = null): DistinctLiveData<T> {
            val liveData = DistinctLiveData(t)
            liveData.setSNullableValueAllowed(sNullableAllowed)
            return liveData
        }
    }
}
