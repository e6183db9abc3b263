package com.quaroza.kernel.data.fund

/**
 * The fund account of the user: the asset overview, the holdings by currency section (vault
 * funds apart) and whether idle cash is swept into the vault automatically.
 */
class FundAssetOverviewAndPosition {
    var overview: FundAssetOverview? = null
    var positionsList: List<FundPositionSection>? = null
    var tigerVaultList: List<FundPositionSection>? = null
    var isOpenAutoSweep: Boolean = false
}
