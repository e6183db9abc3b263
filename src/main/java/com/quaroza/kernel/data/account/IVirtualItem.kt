package com.quaroza.kernel.data.account

/**
 * A virtual (paper-trading) account as an account status: its type is always [Account.VIRTUAL];
 * subclasses supply the account id (and may supply a name).
 * A virtual account is funded with demo money from the start, so its status is FUNDED.
 */
abstract class IVirtualItem : IStatus() {
    override val accountType: String?
        get() = Account.VIRTUAL.type

    override val status: TradeAccountStatus?
        get() = TradeAccountStatus.FUNDED
}
