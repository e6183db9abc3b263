package base.stock.trade.ui.widget;

import base.stock.trade.ui.R;

/**
 * The entries of the trade tab's shortcut grid (stock, futures, digital currency, fund and paper
 * trading). The server's entry configuration names them by {@link #name()}; each carries its label
 * and the theme attribute of its icon.
 */
public enum TradeEntry {
    Trade(R.string.common_trade, R.attr.tradeTabDealIcon),
    OrderApproval(R.string.common_order_approval, R.attr.tradeOrderApprovalIcon),
    Order(R.string.common_orders, R.attr.tradeTabOrderIcon),
    ProfitAndLoss(R.string.common_analysis, R.attr.tradeTabAnalysisIcon),
    AutoInvest(R.string.common_auto_invest, R.attr.tradeFundRspIcon),
    Convert(R.string.common_currency_exchange, R.attr.tradeTabConvertIcon),
    IPO(R.string.common_ipo, R.attr.tradeTabIpoIcon),
    Notes(R.string.common_notes, R.attr.tradeTabNotesIcon),
    Statements(R.string.common_statements, R.attr.tradeTabStatementsIcon),
    Deposit(R.string.common_deposit, R.attr.tradeTabDepositIcon),
    Withdraw(R.string.common_withdraw, R.attr.tradeTabWithdrawIcon),
    Transfer(R.string.common_transfer, R.attr.tradeTabTransferIcon),
    Account(R.string.common_account, R.attr.tradeTabAccountIcon),
    MoreFunction(R.string.common_more, R.attr.tradeTabMoreIcon),
    TransactionCertificate(R.string.common_transaction_certificate, R.attr.tradeTupTradeConfirms),
    TigerVault(R.string.common_tiger_vault, R.attr.tradeIdleCashIcon),
    OutstandingPosition(R.string.common_outstanding_position, R.attr.tradeTabContraOutstandingPositionIcon),
    ContraAccount(R.string.common_contra_account, R.attr.tradeTabContraCreditLimitIcon),
    IncomeDetail(R.string.common_income_detail, R.attr.tradeFundPnlIcon),
    TradeRecord(R.string.common_trade_record, R.attr.tradeTabTradeRecordIcon),
    MyAutoInvest(R.string.common_my_auto_invest, R.attr.tradeMyFundRspIcon),
    TargetPlan(R.string.common_target_plan, R.attr.tradeTabTargetPlanIcon),
    MaxPurchasingPower(R.string.common_max_purchasing_power, R.attr.tradeTabMaxPurchasingPowerIcon),
    RiskRanking(R.string.common_risk_ranking, R.attr.tradeTabRiskRankingIcon),
    HotList(R.string.common_hot_list, R.attr.tradeHotListIcon),
    School(R.string.common_college, R.attr.tradeAcademyIcon),
    OpenAccount(R.string.common_open_account, R.attr.tradeTabOpenAccountIcon),
    OptionList(R.string.common_options, R.attr.tradeOptionsChannelIcon),
    ActualDeposit(R.string.common_deposit, R.attr.tradeTabDepositIcon),
    Competition(R.string.common_competition, R.attr.tradeSeasonIcon);

    private final int nameRes;
    private final int iconRes;

    TradeEntry(int nameRes, int iconRes) {
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }

    /** String resource of the entry's label. */
    public int getNameRes() {
        return nameRes;
    }

    /** Theme attribute that resolves to the entry's icon. */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * An entry can be shown when it has both a label and an icon attribute; the server's
     * configuration may list entries this client has no resources for.
     */
    public boolean isSupported() {
        return nameRes != 0 && iconRes != 0;
    }
}
