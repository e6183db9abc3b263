package base.stock.tiger.trade.data

/**
 * A null receiver counts as failure; success means code 0 or isSucc.
 */
fun <T> CampaignData<T>?.isSuccessWithoutError(): Boolean {
    if (this == null) return false
    return code == 0 || this.isSucc
}
