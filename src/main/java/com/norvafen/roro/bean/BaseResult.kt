package com.norvafen.roro.bean

/**
 * The plain reply of the host API: code 0 means success, message explains a failure. Holds -1
 * until a reply sets code.
 */
class BaseResult {
    var code: Int = -1
    var message: String? = null
}
