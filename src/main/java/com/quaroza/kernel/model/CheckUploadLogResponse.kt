package com.quaroza.kernel.model

/**
 * Whether the server asks this device (by uuid) to upload its logs (GET /app/log/check): the flag
 * and, when set, where and which day's logs to upload.
 */
class CheckUploadLogResponse {
    var ret: Int = 0
    var needUpload: Boolean = false
    var uploadUrl: String? = null
    var date: String? = null
}
