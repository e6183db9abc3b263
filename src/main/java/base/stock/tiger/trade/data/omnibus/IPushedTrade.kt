package base.stock.tiger.trade.data.omnibus

/**
 * A handler of trade pushes received over MQTT: each handler takes the topics it [matches].
 */
interface IPushedTrade {
    fun matches(topic: String): Boolean

    fun onMsgArrived(s: ByteArray, topic: String)
}
