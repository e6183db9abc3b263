package com.norvafen.roro.bean

/**
 * Reply of api/topic/uploadFile: code 0 means stored; data holds the stored paths.
 */
class UploadImageResult {
    var code: Int = -1
    var data: List<String>? = null
}
