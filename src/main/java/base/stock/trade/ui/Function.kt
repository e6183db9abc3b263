package base.stock.trade.ui

/**
 * Module keys of the account-options and shortcut rules (OmnibusAccountOptionsActivity's option
 * builders match them by name; ShortcutsView.setFunctionList shows a list of them).
 */
enum class Function(val key: String) {
    ORDER("Order"),
    ODD_LOTS_SELL("OddLotsSell"),
    CURRENCY_EXCHANGE("CurrencyExchange"),
    TRANSFER("Transfer"),
    FUND_DETAILS("FundDetails"),
    ACCOUNT("Account"),
    STATEMENTS("Statements"),
    CORPORATE_ACTIONS("CorporateActions"),
    OPTIONS_CHANNEL("OptionsChannel"),
    MOVERS_SHAKERS("MoversShakers"),
    GLOBAL_ETF("GlobalETF"),
    ALL_FUNCTIONS("AllFunctions"),
    CASH_MANAGEMENT("CashManagement")
}
