package com.quaroza.stock.ui.user.settings

import com.quaroza.stock.utils.NonProguard

/** The arguments of CodeVerifyFragment (who the code goes to, the flow, how the code is checked). */
interface GlobalVerifyCodeLoginExtra : NonProguard {
    var Any.extraUserName: String?
    var Any.extraTelCode: String?
    var Any.extraIsEmail: Boolean?
    var Any.extraArriveFrom: String?
    var Any.extraProcess: String?
    var Any.extraVerifyPolicy: VerifyPolicy?
}
