/*
 * Turns symbols, markets and regions into MQTT topic strings, hands them to ConnectionModel to
 * subscribe or unsubscribe, and sends incoming payloads to a fixed list of ITopic parsers. Callers
 * run init first. It registers one handler under the QUOTE tag and fills the shared topics list.
 * Each payload that handler receives is offered to every ITopic in the list, and those whose
 * willHandle accepts the topic parse it. Most subscribe methods have a matching unsubscribe method
 * that rebuilds the string in the same way, with language and format appended by pbSuffix or
 * jsonSuffix. Crypto topics go to Api.BASE_MQTT_URL_CRYPTO and all others to Api.BASE_MQTT_URL.
 */
package com.quaroza.quote.model

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.orFalse
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.model.ConnectionModel
import com.quaroza.quote.model.mqtt.ITopic
import com.quaroza.quote.model.mqtt.TopicAUDepth
import com.quaroza.quote.model.mqtt.TopicCCLv2
import com.quaroza.quote.model.mqtt.TopicFutureLv2
import com.quaroza.quote.model.mqtt.TopicHKOptionLv2
import com.quaroza.quote.model.mqtt.TopicHkBroker
import com.quaroza.quote.model.mqtt.TopicHkDepth
import com.quaroza.quote.model.mqtt.TopicNZDepth
import com.quaroza.quote.model.mqtt.TopicOTCDepth
import com.quaroza.quote.model.mqtt.TopicOptionChain
import com.quaroza.quote.model.mqtt.TopicOptionDepth
import com.quaroza.quote.model.mqtt.TopicOptionMarket
import com.quaroza.quote.model.mqtt.TopicPortfolioIndex
import com.quaroza.quote.model.mqtt.TopicQuoteCommon
import com.quaroza.quote.model.mqtt.TopicQuoteFutureMarket
import com.quaroza.quote.model.mqtt.TopicQuoteGrey
import com.quaroza.quote.model.mqtt.TopicQuoteMarket
import com.quaroza.quote.model.mqtt.TopicQuoteTick
import com.quaroza.quote.model.mqtt.TopicUsLv2Tape
import org.json.JSONException

/**
 * Builds the MQTT quote topics and subscribes or unsubscribes them through [ConnectionModel].
 */
class QuoteConnectModel {
    companion object {
        /**
         * Key under which init registers the message handler with ConnectionModel.
         */
        private const val TAG = "QUOTE"
        /**
         * First path segment of the built topics; some methods write "quote" literally, which
         * produces the same prefix.
         */
        private const val TOPIC_QUOTE = "quote"
        /**
         * Parsers tried in insertion order by onMessageArrived. The list stays empty until init
         * runs. Because it is public and mutable, any ITopic added later also receives messages.
         */
        val topics = ArrayList<ITopic>()

        /**
         * Initialises ConnectionModel, then registers onMessageArrived under TAG, and fills topics
         * only on the first call.
         */
        @JvmStatic
        fun init() {
            ConnectionModel.init()
            ConnectionModel.addHandler(TAG, { s, topic -> onMessageArrived(s, topic) })
            // The emptiness guard keeps a repeated init from adding a second parser of each kind,
            // which would make every matching payload parsed twice.
            if (topics.isEmpty()) {
                topics.add(TopicQuoteCommon())
                topics.add(TopicQuoteMarket())
                topics.add(TopicQuoteTick())
                topics.add(TopicQuoteFutureMarket()) //市场变化
                topics.add(TopicHkDepth()) //盘口订阅
                topics.add(TopicAUDepth())//澳洲盘口
                topics.add(TopicNZDepth())
                topics.add(TopicQuoteGrey()) //灰色市场
                topics.add(TopicHkBroker()) //经纪队列
                topics.add(TopicPortfolioIndex())
                topics.add(TopicFutureLv2())
                topics.add(TopicOptionMarket())
                topics.add(TopicHKOptionLv2())  //期权盘口
                topics.add(TopicOptionChain())
                topics.add(TopicOptionDepth())
                topics.add(TopicOTCDepth())
                topics.add(TopicUsLv2Tape())
                topics.add(TopicCCLv2())
            }
        }

        /**
         * s is the raw payload. Several ITopics may accept the same topic, and each gets the same
         * array in list order.
         */
        private fun onMessageArrived(s: ByteArray, topic: String) {
            try {
                // A JSONException from any parser ends this loop, so later topics in the list
                // never see that payload. Other exception types are not caught here and leave the
                // method.
                topics.forEach {
                    if (it.willHandle(topic)) {
                        it.onMsgArrived(s)
                    }
                }
            } catch (e: JSONException) {
                L.exception(e)
            }
        }

        /**
         * Returns early when CollectionUtil reports the keys empty, so ConnectionModel gets no
         * empty array from here. All keys go in a single subscribe call.
         */
        @JvmStatic
        fun subQuote(keys: Collection<String>) {
            if (CollectionUtil.isEmpty(keys)) {
                return
            }
            // This local array shadows the companion topics list and holds only strings. For
            // example, key "SYM" becomes "quote/SYM/simple/?lang=<lang>&format=pb".
            val topics = keys.map { getTopicQuoteSimple(it) }.toTypedArray()
            subscribeTopics(topics)
        }

        /**
         * Builds the same simple topic strings as subQuote but sends them to the crypto URL. To
         * remove them, use unsubCCQuote, because unsubQuote targets Api.BASE_MQTT_URL.
         */
        @JvmStatic
        fun subCCQuote(keys: Collection<String>) {
            if (CollectionUtil.isEmpty(keys)) {
                return
            }
            val topics = keys.map { getTopicQuoteSimple(it) }.toTypedArray()
            subscribeCCTopics(topics)
        }

        @JvmStatic
        fun unsubCCQuote(keys: Collection<String>) {
            if (CollectionUtil.isEmpty(keys)) {
                return
            }
            val topics = keys.map { getTopicQuoteSimple(it) }.toTypedArray()
            unsubscribeCCTopics(topics)
        }

        /**
         * Index topics use format=json and take the language from getAppLanguage rather than
         * getAppLanguageAsRequestParams. For example, market "HK" gives
         * "api/quote/market/HK/indices/?format=json&lang=<lang>".
         */
        @JvmStatic
        fun subQuoteIndex(markets: Collection<String>) {
            if (CollectionUtil.isEmpty(markets)) {
                return
            }
            val topics = markets.map {
                String.format("api/quote/market/%s/indices/?format=json&lang=%s",
                              it,
                              LanguageUtil.getAppLanguage()) }.toTypedArray()
            subscribeTopics(topics)
        }

        /**
         * Rebuilds the exact strings of subQuoteIndex, so it matches them only while
         * getAppLanguage returns the same value as when they were subscribed.
         */
        @JvmStatic
        fun unSubQuoteIndex(markets: Collection<String>) {
            if (CollectionUtil.isEmpty(markets)) {
                return
            }
            val topics = markets.map {
                String.format("api/quote/market/%s/indices/?format=json&lang=%s",
                              it,
                              LanguageUtil.getAppLanguage()) }.toTypedArray()
            unsubscribeTopics(topics)
        }

        /**
         * Produces quote/<symbol>/simple plus pbSuffix. The symbol is inserted as given with no
         * escaping, so a slash inside it adds another path level.
         */
        private fun getTopicQuoteSimple(symbol: String): String {
            val topic = StringBuilder()
            return topic.append(TOPIC_QUOTE)
                .append("/")
                .append(symbol)
                .append("/simple")
                .append(pbSuffix()).toString()
        }

        /**
         * The single builder for detail topics. It serves both stock and crypto detail; only the
         * broker URL chosen by the caller tells them apart.
         */
        private fun getTopicStockDetail(symbol: String): String {
            val topic = StringBuilder()
            return topic.append(TOPIC_QUOTE)
                .append("/")
                .append(symbol)
                .append("/detail")
                .append(pbSuffix())
                .toString()
        }

        /**
         * Evaluated on every call, giving "/?lang=<lang>&format=pb" with the current language. If
         * the language changes between a subscribe and its unsubscribe, the two strings differ.
         */
        private fun pbSuffix(): String {
            return "/?lang=" + LanguageUtil.getAppLanguageAsRequestParams() + "&format=pb"
        }

        /**
         * Same shape as pbSuffix with format=json. In this class only the US option market topic
         * uses it.
         */
        private fun jsonSuffix(): String {
            return "/?lang=" + LanguageUtil.getAppLanguageAsRequestParams() + "&format=json"
        }

        /**
         * type is the data source's newConnectionParams value. For example, symbol "SYM" with type
         * "T" gives "quote/SYM/T/?lang=<lang>&format=pb".
         */
        private fun getMarketLv2Tape(symbol: String, type: String): String {
            val topic = java.lang.StringBuilder()
            return topic.append(TOPIC_QUOTE)
                .append("/")
                .append(symbol)
                .append("/")
                .append(type)
                .append(pbSuffix())
                .toString()
        }

        /**
         * Grey market topics use the quote-grey-hk segment. Both the single-key and the collection
         * grey methods call this.
         */
        private fun getTopicQuoteGreyMarket(symbol: String): String {
            val topic = StringBuilder()
            return topic.append(TOPIC_QUOTE)
                .append("/")
                .append(symbol)
                .append("/quote-grey-hk")
                .append(pbSuffix())
                .toString()
        }

        /**
         * Takes a non-null symbol, while the unsubscribe counterpart accepts null and then does
         * nothing.
         */
        @JvmStatic
        fun subOTCDepth(symbol: String) {
            ConnectionModel.subscribe("quote/${symbol}/quote-depth-otc" + pbSuffix(),
                                      Api.BASE_MQTT_URL)
        }

        /**
         * As in the other nullable unsubscribe methods here, a null symbol sends nothing to
         * ConnectionModel.
         */
        @JvmStatic
        fun unsubOTCDepth(symbol: String?) {
            symbol?.let {
                ConnectionModel.unsubscribe("quote/${symbol}/quote-depth-otc" + pbSuffix(),
                                            Api.BASE_MQTT_URL)
            }
        }

        /**
         * Broker queue topic, built as quote/<symbol>/quote-broker-hk plus pbSuffix.
         */
        @JvmStatic
        fun subHKBroker(symbol: String) {
            ConnectionModel.subscribe("quote/${symbol}/quote-broker-hk" + pbSuffix(),
                                      Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubHKBroker(symbol: String?) {
            symbol?.let {
                ConnectionModel.unsubscribe("quote/${symbol}/quote-broker-hk" + pbSuffix(),
                                            Api.BASE_MQTT_URL)
            }
        }

        /**
         * A null symbol returns before any call. Any non-null string is used as it stands.
         */
        @JvmStatic
        fun subHKDepthQuote(symbol: String?) {
            if (symbol == null) {
                return
            }
            ConnectionModel.subscribe("quote/${symbol}/quote-depth-hk" + pbSuffix(),
                                      Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubHKDepthQuote(symbol: String?) {
            symbol?.let {
                ConnectionModel.unsubscribe("quote/${symbol}/quote-depth-hk" + pbSuffix(),
                                            Api.BASE_MQTT_URL)
            }
        }

        /**
         * Same pattern as the HK depth pair, with the quote-depth-au segment.
         */
        @JvmStatic
        fun subAUDepthQuote(symbol: String?) {
            if (symbol == null) {
                return
            }
            ConnectionModel.subscribe("quote/${symbol}/quote-depth-au" + pbSuffix(),
                                      Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubAUDepthQuote(symbol: String?) {
            symbol?.let {
                ConnectionModel.unsubscribe("quote/${symbol}/quote-depth-au" + pbSuffix(),
                                            Api.BASE_MQTT_URL)
            }
        }

        /**
         * One fixed JSON topic for the US option market that does not depend on any symbol.
         */
        @JvmStatic
        fun subOptionMarket() {
            ConnectionModel.subscribe("api/option/market/US" + jsonSuffix(), Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubOptionMarket() {
            ConnectionModel.unsubscribe("api/option/market/US" + jsonSuffix(),
                                        Api.BASE_MQTT_URL)
        }

        /**
         * Same pattern as the HK depth pair, with the quote-depth-nz segment.
         */
        @JvmStatic
        fun subNZDepthQuote(symbol: String?) {
            if (symbol == null) {
                return
            }
            ConnectionModel.subscribe("quote/${symbol}/quote-depth-nz" + pbSuffix(),
                                      Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubNZDepthQuote(symbol: String?) {
            symbol?.let {
                ConnectionModel.unsubscribe("quote/${symbol}/quote-depth-nz" + pbSuffix(),
                                            Api.BASE_MQTT_URL)
            }
        }

        fun subDepthQuote(region: Region) {
        }

        /**
         * One shared futures market topic. subMarket uses it for every region whose isFuture is
         * true, whatever that region's name.
         */
        @JvmStatic
        fun subFutureWall() {
            ConnectionModel.subscribe("${TOPIC_QUOTE}/fut/market" + pbSuffix(), Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubFutureWall() {
            ConnectionModel.unsubscribe("${TOPIC_QUOTE}/fut/market" + pbSuffix(), Api.BASE_MQTT_URL)
        }

        /**
         * Sends nothing when symbol or future is null. true selects fut-tick and false selects
         * tick.
         */
        @JvmStatic
        fun subTick(symbol: String?, future: Boolean?) {
            symbol?.let {
                if (future != null) {
                    if (future) {
                        ConnectionModel.subscribe("${TOPIC_QUOTE}/${symbol}/fut-tick" + pbSuffix(),
                                                  Api.BASE_MQTT_URL)
                    } else {
                        ConnectionModel.subscribe("${TOPIC_QUOTE}/${symbol}/tick" + pbSuffix(),
                                                  Api.BASE_MQTT_URL)
                    }
                }

            }
        }

        /**
         * Must be given the same future flag used at subscription; otherwise it rebuilds the other
         * tick topic and the subscribed one stays.
         */
        @JvmStatic
        fun unsubTick(symbol: String?, future: Boolean?) {
            symbol?.let {
                if (future != null) {
                    if (future) {
                        ConnectionModel.unsubscribe("${TOPIC_QUOTE}/${symbol}/fut-tick" + pbSuffix(),
                                                    Api.BASE_MQTT_URL)
                    } else {
                        ConnectionModel.unsubscribe("${TOPIC_QUOTE}/${symbol}/tick" + pbSuffix(),
                                                    Api.BASE_MQTT_URL)
                    }
                }
            }
        }

        /**
         * Future regions ignore the region name and use subFutureWall. All other regions get a
         * per-market topic from getMarketTopic.
         */
        @JvmStatic
        fun subMarket(region: Region?) {
            region?.let {
                if (region.isFuture) {
                    subFutureWall()
                } else {
                    ConnectionModel.subscribe(getMarketTopic(region), Api.BASE_MQTT_URL)
                }
            }
        }

        /**
         * Mirrors subMarket branch for branch, so a region unsubscribes from the same topic it
         * subscribed to.
         */
        @JvmStatic
        fun unsubMarket(region: Region?) {
            region?.let{
                if (region.isFuture) {
                    unsubFutureWall()
                } else {
                    ConnectionModel.unsubscribe(getMarketTopic(region), Api.BASE_MQTT_URL)
                }
            }

        }

        /**
         * Every region with isCn true maps to "CN", so those regions share one topic. For example,
         * a non-CN region named US gives "quote/US/market/?lang=<lang>&format=pb".
         */
        private fun getMarketTopic(region: Region): String {
            var market = region.name
            if (region.isCn) {
                market = "CN"
            }
            return "${TOPIC_QUOTE}/${market}/market" + pbSuffix()
        }

        /**
         * Crypto level-2 topic, sent to the crypto URL rather than the main quote URL.
         */
        @JvmStatic
        fun subCCTapeLv2(symbol: String?) {
            val topic = getCCMarketLv2Topic(symbol)
            ConnectionModel.subscribe(topic, Api.BASE_MQTT_URL_CRYPTO)
        }

        @JvmStatic
        fun unsubCCTapeLv2(symbol: String?) {
            val topic = getCCMarketLv2Topic(symbol)
            ConnectionModel.unsubscribe(topic, Api.BASE_MQTT_URL_CRYPTO)
        }

        /**
         * Shape quote/<symbol>/quote-cc-lv2 plus pbSuffix, appended with StringBuilder.
         */
        private fun getCCMarketLv2Topic(symbol: String?): String {
            val topic = java.lang.StringBuilder()
            return topic.append(TOPIC_QUOTE)
                .append("/")
                .append(symbol)
                .append("/quote-cc-lv2")
                .append(pbSuffix())
                .toString()
        }

        /**
         * Uses the same detail string as subStockDetail but subscribes on the crypto URL. A null
         * symbol is skipped.
         */
        @JvmStatic
        fun subCCDetail(symbol: String?) {
            symbol?.let {
                val topic = getTopicStockDetail(symbol)
                subscribeCCTopic(topic)
            }
        }

        @JvmStatic
        fun unsubCCDetail(symbol: String?) {
            symbol?.let{
                val topic = getTopicStockDetail(symbol)
                unsubscribeCCTopic(topic)
            }
        }

        /**
         * A null symbol is skipped. Unlike unsubStockDetail, an empty string still goes through.
         */
        @JvmStatic
        fun subStockDetail(symbol: String?) {
            symbol?.let {
                val topic = getTopicStockDetail(symbol)
                subscribeTopic(topic)
            }
        }

        /**
         * The private helpers below differ only in broker URL and in one topic versus an array. An
         * array sends many topics in one ConnectionModel call.
         */
        private fun subscribeTopics(symbol: Array<String>) {
            ConnectionModel.subscribe(symbol, Api.BASE_MQTT_URL)
        }

        private fun subscribeTopic(symbol: String) {
            ConnectionModel.subscribe(symbol, Api.BASE_MQTT_URL)
        }

        private fun unsubscribeTopics(symbol: Array<String>) {
            ConnectionModel.unsubscribe(symbol, Api.BASE_MQTT_URL)
        }

        private fun unsubscribeTopic(symbol: String) {
            ConnectionModel.unsubscribe(symbol, Api.BASE_MQTT_URL)
        }

        private fun subscribeCCTopic(topic: String) {
            ConnectionModel.subscribe(topic, Api.BASE_MQTT_URL_CRYPTO)
        }

        private fun unsubscribeCCTopic(topic: String) {
            ConnectionModel.unsubscribe(topic, Api.BASE_MQTT_URL_CRYPTO)
        }

        private fun subscribeCCTopics(symbol: Array<String>) {
            ConnectionModel.subscribe(symbol, Api.BASE_MQTT_URL_CRYPTO)
        }

        private fun unsubscribeCCTopics(symbol: Array<String>) {
            ConnectionModel.unsubscribe(symbol, Api.BASE_MQTT_URL_CRYPTO)
        }

        /**
         * HK regions use option-depth-hk and all others use option-depth. The unsubscribe call
         * needs the same region to rebuild the matching topic.
         */
        @JvmStatic
        fun subOptionLv2Tape(symbol: String, region: Region) {
            if (region.isHk) {
                ConnectionModel.subscribe("quote/${symbol}/option-depth-hk" + pbSuffix(), Api.BASE_MQTT_URL)
            } else {
                ConnectionModel.subscribe("quote/${symbol}/option-depth" + pbSuffix(), Api.BASE_MQTT_URL)
            }
        }

        @JvmStatic
        fun unsubOptionLv2Tape(symbol: String, region: Region) {
            if (region.isHk) {
                ConnectionModel.unsubscribe("quote/${symbol}/option-depth-hk" + pbSuffix(), Api.BASE_MQTT_URL)
            } else {
                ConnectionModel.unsubscribe("quote/${symbol}/option-depth" + pbSuffix(), Api.BASE_MQTT_URL)
            }
        }

        /**
         * Futures level-2 topic, built as quote/<symbol>/quote-fut-lv2 plus pbSuffix on the main
         * URL.
         */
        @JvmStatic
        fun subFutureLv2Tape(symbol: String?) {
            ConnectionModel.subscribe("quote/${symbol}/quote-fut-lv2" + pbSuffix(), Api.BASE_MQTT_URL)
        }

        @JvmStatic
        fun unsubFutureLv2Tape(symbol: String?) {
            ConnectionModel.unsubscribe("quote/${symbol}/quote-fut-lv2" + pbSuffix(), Api.BASE_MQTT_URL)
        }
        /**
         * Collection counterpart of subQuote. It returns early on empty keys and removes all
         * simple topics in one call.
         */
        @JvmStatic
        fun unsubQuote(keys: Collection<String>) {
            if (CollectionUtil.isEmpty(keys)) {
                return
            }
            val topics = keys.map { getTopicQuoteSimple(it) }.toTypedArray()
            unsubscribeTopics(topics)
        }
        /**
         * TextUtils.isEmpty is true for null and for "", so the !! after this check cannot throw.
         */
        @JvmStatic
        fun subQuote(key: String?) {
            if (!TextUtils.isEmpty(key)) {
                val topic = getTopicQuoteSimple(key!!)
                subscribeTopic(topic)
            }
        }

        @JvmStatic
        fun unsubQuote(key: String?) {
            if (!TextUtils.isEmpty(key)) {
                val topic = getTopicQuoteSimple(key!!)
                unsubscribeTopic(topic)
            }
        }

        /**
         * The type segment is read from QuoteModel.currentLv2DataSource at call time. A change of
         * data source between subscribe and unsubscribe therefore produces different strings.
         */
        @JvmStatic
        fun subUsLv2Tape(symbol: String?) {
            if (!TextUtils.isEmpty(symbol)) {
                val type = QuoteModel.currentLv2DataSource.newConnectionParams
                val topic = getMarketLv2Tape(symbol!!, type)
                subscribeTopic(topic)
            }
        }

        /**
         * A null overnightSupported is treated as false through orFalse before picking the data
         * source. Use the unsubscribe overload with the same flag so the type segment matches.
         */
        @JvmStatic
        fun subUsLv2Tape(symbol: String?, overnightSupported: Boolean?) {
            if (!TextUtils.isEmpty(symbol)) {
                val type = QuoteModel.getCurrentLv2DataSource(overnightSupported.orFalse()).newConnectionParams
                val topic = getMarketLv2Tape(symbol!!, type)
                subscribeTopic(topic)
            }
        }

        /**
         * Rebuilds the topic from the current data source, mirroring the one-argument
         * subUsLv2Tape.
         */
        @JvmStatic
        fun unsubUsLv2Tape(symbol: String?) {
            if (!TextUtils.isEmpty(symbol)) {
                val type = QuoteModel.currentLv2DataSource.newConnectionParams
                val topic = getMarketLv2Tape(symbol!!, type)
                unsubscribeTopic(topic)
            }
        }

        /**
         * Mirrors the two-argument subUsLv2Tape, including the null-to-false handling of
         * overnightSupported.
         */
        @JvmStatic
        fun unsubUsLv2Tape(symbol: String?, overnightSupported: Boolean?) {
            if (!TextUtils.isEmpty(symbol)) {
                val type = QuoteModel.getCurrentLv2DataSource(overnightSupported.orFalse()).newConnectionParams
                val topic = getMarketLv2Tape(symbol!!, type)
                unsubscribeTopic(topic)
            }
        }

        /**
         * Skips both null and empty symbols before rebuilding the detail topic on the main URL.
         */
        @JvmStatic
        fun unsubStockDetail(symbol: String?) {
            if (!TextUtils.isEmpty(symbol)) {
                val topic = getTopicStockDetail(symbol!!)
                unsubscribeTopic(topic)
            }
        }

        /**
         * Null or empty keys send nothing. Otherwise one grey topic is subscribed on the main URL.
         */
        @JvmStatic
        fun subQuoteGreyMarket(key: String?) {
            if (key != null && key.isNotEmpty()) {
                val topic = getTopicQuoteGreyMarket(key)
                ConnectionModel.subscribe(topic, Api.BASE_MQTT_URL)
            }
        }

        /**
         * Delegates to opQuoteGreyMarket with isSub true.
         */
        @JvmStatic
        fun subQuoteGreyMarket(keys: Collection<String>?) {
            opQuoteGreyMarket(keys, true)
        }

        /**
         * Single-key counterpart of subQuoteGreyMarket with the same null and empty guard.
         */
        @JvmStatic
        fun unsubQuoteGreyMarket(key: String?) {
            if (key != null && key.isNotEmpty()) {
                val topic = getTopicQuoteGreyMarket(key)
                ConnectionModel.unsubscribe(topic, Api.BASE_MQTT_URL)
            }
        }

        @JvmStatic
        fun unsubQuoteGreyMarket(keys: Collection<String>?) {
            opQuoteGreyMarket(keys, false)
        }

        /**
         * One path for both directions. A null or empty collection makes no call; otherwise isSub
         * chooses whether the same topic array is subscribed or unsubscribed.
         */
        @JvmStatic
        private fun opQuoteGreyMarket(keys: Collection<String>?, isSub: Boolean) {
            if (keys != null && keys.isNotEmpty()) {
                val topics = keys.map { getTopicQuoteGreyMarket(it) }.toTypedArray()
                if (isSub) ConnectionModel.subscribe(topics, Api.BASE_MQTT_URL) else ConnectionModel.unsubscribe(topics, Api.BASE_MQTT_URL)
            }
        }

        /**
         * Both symbol and currentDate must be non-null, or nothing is sent.
         */
        @JvmStatic
        fun subOptionChain(symbol: String?, currentDate: String?) {
            currentDate?.run {
                symbol?.run {
                    ConnectionModel.subscribe(getOptionChainTopic(symbol, currentDate), Api.BASE_MQTT_URL)
                }
            }
        }

        /**
         * Checks the same two values in the opposite nesting order, with the same result: nothing
         * is sent unless both are non-null.
         */
        @JvmStatic
        fun unsubOptionChain(symbol: String?, currentDate: String?) {
            symbol?.run {
                currentDate?.run {
                    ConnectionModel.unsubscribe(getOptionChainTopic(symbol, currentDate), Api.BASE_MQTT_URL)
                }
            }
        }

        /**
         * Joins symbol and date with an underscore after removing every "W" from the date. For
         * example, "SYM" and "123W" give "quote/SYM_123/option-chain/?lang=<lang>&format=pb".
         */
        private fun getOptionChainTopic(symbol: String?, currentDate: String?): String {
            val realDate = currentDate?.replace("W", "")
            return "${TOPIC_QUOTE}/${symbol}_${realDate}/option-chain${pbSuffix()}"
        }
    }
}
