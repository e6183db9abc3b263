package com.quaroza.kernel.data.ipo

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * An IPO response whose "data" is the payload on success but an error object on failure; parsed
 * by [IpoDataCompatDeserializer], which puts the error into [errorBean].
 */
@JsonAdapter(IpoDataCompatDeserializer::class)
open class IpoDataCompat<T> : IpoData<T>() {
    var errorBean: IpoDataError? = null
}

/** The error in "data" of a failed IPO call. */
class IpoDataError {
    @SerializedName(value = "error_code", alternate = ["errorCode", "code"])
    var errorCode: String? = null

    @SerializedName(value = "error_message", alternate = ["errorMessage", "message", "msg"])
    var errorMessage: String? = null

    @SerializedName(value = "error_description", alternate = ["errorDescription"])
    var errorDescription: String? = null
}
