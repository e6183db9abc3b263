package com.quaroza.stock.ui.user.settings

import com.quaroza.stock.utils.NonProguard

/** The extras of TwoStepCloseActivity. */
interface TwoStepCloseActivityExtra : NonProguard {
    var Any.extraLinkCode: String?
}
