package com.quaroza.kernel.livedata

open class DistinctLiveData<T>(t: T? = null) : InternalDistinctLiveData<T>(t) {

    class Builder {

        /**
         * Nulls are rejected unless allowNullableValue(true) is called before build.
         */
        private var sNullableAllowed = false

        fun allowNullableValue(allowed: Boolean): Builder {
            sNullableAllowed = allowed
            return this
        }

        @JvmOverloads
        fun <T : Any> build(t: T? = null) : DistinctLiveData<T> {
            val liveData = DistinctLiveData(t)
            liveData.setSNullableValueAllowed(sNullableAllowed)
            return liveData
        }
    }
}
