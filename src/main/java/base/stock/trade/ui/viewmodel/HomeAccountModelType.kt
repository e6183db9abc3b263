package base.stock.trade.ui.viewmodel

/**
 * Where the user stands on the home page's account funnel: a guest (not logged in), logged in
 * without an account, with an opened account, or with a deposited (funded) account.
 */
enum class HomeAccountModelType {
    GUEST,
    UN_ACCOUNT,
    OPENED,
    DEPOSITED
}
