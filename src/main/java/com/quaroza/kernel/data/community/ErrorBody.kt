/*
 * Error payload for community requests. create builds it from a Retrofit error response, and falls
 * back to the HTTP status message when conversion yields null. errorMessage swaps the literal
 * "Forbidden" for a localized data-parsing-error string.
 */
package com.quaroza.kernel.data.community

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.utils.RetrofitUtil
import com.quaroza.tigerkernel.R

import retrofit2.Response

class ErrorBody : CommunityResponse<Any>() {

    val errorMessage: String?
        get() = if ("Forbidden" == message) ResourceUtil.getString(R.string.common_data_parsing_error) else message

    companion object {

        fun create(message: String?): ErrorBody {
            val errorBody = ErrorBody()
            errorBody.setMessage(message)
            return errorBody
        }

        fun create(response: Response<*>): ErrorBody {
            var errorBody = RetrofitUtil.convertError(response)
            if (errorBody == null) errorBody = create(response.message())
            return errorBody
        }
    }
}
