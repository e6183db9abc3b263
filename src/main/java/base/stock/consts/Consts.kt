package base.stock.consts

/** App-wide timing constants. */
object Consts {

    /** How often the watch list polls quotes while auto refresh is on (ms). */
    private const val REFRESH_PORTFOLIO_DATA_INTERVAL = 5_000L

    @JvmStatic
    fun getRefreshPortfolioDataInterval(): Long = REFRESH_PORTFOLIO_DATA_INTERVAL
}
