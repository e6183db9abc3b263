/*
 * Gson request body holding user records as loosely typed key-value maps.
 */
package com.norvafen.roro.ext

import com.google.gson.annotations.SerializedName

class RegisterUserBody {
    @SerializedName(value = "UserInfo")
    var userInfo = mutableListOf<HashMap<String, Any?>>()
}
