/*
 * Converts a binary HkQuoteBroker message into AskBidBrokers, a per-price-level list of broker ids
 * and names for each side, and broadcasts it as JSON under STOCK_DETAIL_HK_ASK_BID_BROKERS.
 * onMsgArrived walks the ask levels first and then the bid levels. For each level, parseBrokerItem
 * resolves the level's index entries against the message-wide brokerIds, compactBrokerIds and
 * brokerNames lists. No exception is caught here, and the broadcast is sent even when both sides
 * are empty.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.StringUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.toJson

import com.quaroza.kernel.data.AskBidBrokers
import com.quaroza.push.pb.HkQuoteBroker

/**
 * 港股经济商
 */
class TopicHkBroker : ITopic {
    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_HK_BROKER)
    }

    override fun onMsgArrived(s: ByteArray) {
        val parseFrom = HkQuoteBroker.parseFrom(s)
        val askBidBrokers = AskBidBrokers()
        askBidBrokers.symbol = parseFrom.symbol
        askBidBrokers.askBroker = ArrayList()
        askBidBrokers.bidBroker = ArrayList()
        val askBrokersCount = parseFrom.askBrokersCount
        for (i in 0 until askBrokersCount) {
            val askBroker = parseFrom.askBrokersList[i]
            val brokerBean = AskBidBrokers.BrokerBean()
            brokerBean.broker = ArrayList()
            brokerBean.level = askBroker.level
            brokerBean.price = askBroker.price
            parseBrokerItem(askBroker, parseFrom, brokerBean)
            // brokerCount equals the number of items parseBrokerItem appended, one per index entry
            // of the level.
            brokerBean.brokerCount = brokerBean.broker.size
            askBidBrokers.askBroker.add(brokerBean)
        }
        val bidBrokersCount = parseFrom.bidBrokersCount
        for (i in 0 until bidBrokersCount) {
            val brokerBean = AskBidBrokers.BrokerBean()
            val bidBroker = parseFrom.bidBrokersList[i]
            brokerBean.broker = ArrayList()
            brokerBean.level = bidBroker.level
            brokerBean.price = bidBroker.price
            parseBrokerItem(bidBroker, parseFrom, brokerBean)
            brokerBean.brokerCount = brokerBean.broker.size
            askBidBrokers.bidBroker.add(brokerBean)
        }

        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.STOCK_DETAIL_HK_ASK_BID_BROKERS,
                true,
                askBidBrokers.toJson()
            )
        )
    }

    /**
     * Fills brokerBean.broker with one item per index entry of the given level; the askBroker
     * parameter receives bid levels too.
     */
    private fun parseBrokerItem(
        askBroker: HkQuoteBroker.Brokers,
        parseFrom: HkQuoteBroker,
        brokerBean: AskBidBrokers.BrokerBean
    ) {
        // Stays null when the message carries no compact ids.
        val brokerIds: MutableList<Int>?
        if (parseFrom.compactBrokerIdsCount == 0) {
            brokerIds = null
        } else {
            // compact ids are delta-encoded; accumulate to get the real ids
            brokerIds = parseFrom.compactBrokerIdsList.toMutableList()
            // Running sum over the deltas: [1001, 3, 10] becomes [1001, 1004, 1014].
            for (index in 1 until brokerIds.size) {
                brokerIds[index] += brokerIds[index - 1]
            }
        }
        val indicesCount = askBroker.indicesCount
        for (j in 0 until indicesCount) {
            val brokerItem = AskBidBrokers.BrokerItem()
            // brokerIdsList and the compact list are both read by the level's own index entry
            // getIndices(j).
            val brokerId = parseFrom.brokerIdsList.getOrNull(askBroker.getIndices(j))
            // A plain id takes precedence; the compact list is consulted only when the index lies
            // past the end of brokerIdsList.
            if (brokerId == null) {
                val compactBrokerIds = brokerIds?.get(askBroker.getIndices(j))
                // Compact ids are integers, so they are turned into text here to share the String
                // id field with plain ids.
                brokerItem.id = compactBrokerIds.toString()

            } else {
                brokerItem.id = brokerId
            }
            // Left-pads the id with zeros; the target width is set inside StringUtil.leftPad.
            brokerItem.id = StringUtil.leftPad(brokerItem.id, "0")
            // Names are looked up by the same index entry as the id, so brokerNames runs parallel
            // to the id lists.
            brokerItem.name = parseFrom.getBrokerNames(askBroker.getIndices(j))
            brokerBean.broker.add(brokerItem)
        }
    }

    companion object {
        const val TOPIC_HK_BROKER = "quote-broker-hk"
    }
}
