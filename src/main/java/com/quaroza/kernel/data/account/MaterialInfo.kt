package com.quaroza.kernel.data.account

import com.google.gson.annotations.SerializedName

/**
 * The documents of an account-opening application as the reviewers left them: [wrongProof] lists
 * the fields that must be supplied again (e.g. "wrong_files", "wrong_signature",
 * "wrong_passport", "wrong_residence", "wrong_driving").
 */
class MaterialInfo {
    @SerializedName(value = "wrong_proof", alternate = ["wrongProof"])
    var wrongProof: WrongProof? = null

    class WrongProof {
        var fields: List<String>? = null
        var reason: String? = null
    }
}
