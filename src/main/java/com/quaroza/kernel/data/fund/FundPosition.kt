package com.quaroza.kernel.data.fund

/**
 * A row of the fund positions list: a currency section (FundPositionSection) or a holding
 * (PositionItem).
 */
open class FundPosition
