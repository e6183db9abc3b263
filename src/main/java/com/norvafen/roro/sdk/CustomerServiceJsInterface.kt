/*
 * Exposes a JavaScript bridge method, ssqSetLoginInfo, to web views, taking a user record of id,
 * name, language and phone.
 */
package com.norvafen.roro.sdk

import android.webkit.JavascriptInterface

class CustomerServiceJsInterface {

    @JavascriptInterface
    fun ssqSetLoginInfo(userInfo: UserInfo) {

    }
    class UserInfo(val userId: String,
                   val userName: String,
                   val language:String,
                   val phone:String)
}
