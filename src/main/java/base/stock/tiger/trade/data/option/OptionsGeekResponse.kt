package base.stock.tiger.trade.data.option

/**
 * Envelope of the option service's answers: a result code, a message and the payload.
 */
open class OptionsGeekResponse<T> {
    var code: Int = 0
    var message: String? = null
    var data: T? = null

    val isSuccess: Boolean
        get() = code == 0
}
