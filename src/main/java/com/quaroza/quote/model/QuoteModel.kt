/*
 * Turns quote requests into market-data subscriptions, parsed chart series and broadcasts for
 * stock screens. QuoteModelKt subscribes and unsubscribes price, tick and depth streams, and
 * fetches time-trend, candle, brief, fundamental and profile data over MQTT or HTTP futures,
 * parsing JSON or protobuf replies. Time-trend parsing runs through parseRealTimeFiveDayData into
 * per-day parsers. These fill a caller-owned HourMinOpenCloseStatus with session bounds and data
 * time ranges while building TimeEntry lists in session order. Chart results are stored in a
 * ChartDataContainer before a broadcast is posted, so receivers of the event read data that is
 * already stored.
 */
package com.quaroza.quote.model

import base.stock.Contexts
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.Right
import base.stock.data.config.UriConfigs
import base.stock.data.contract.SecType
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.addAll
import base.stock.tools.toJson
import com.google.protobuf.ByteString
import com.google.protobuf.InvalidProtocolBufferException
import com.quaroza.common.ChartDataContainer
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.QuoteRequestHelper
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.CandleEntry
import com.quaroza.kernel.data.chart.TimeEntry
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.HourMinOpenCloseStatus
import com.quaroza.kernel.data.quote.RealTimeDot
import com.quaroza.kernel.data.quote.StockBriefResponse
import com.quaroza.kernel.data.quote.StockFundamentalData
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.fundamental.CompanyProfile
import com.quaroza.kernel.network.MqttRequestModel
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.kernel.utils.HttpResultUtils
import com.quaroza.quote.common.pb.FundamentalRespPB
import com.quaroza.quote.common.pb.HourTradingMinuteQuotePB
import com.quaroza.quote.common.pb.KlineResponsePB
import com.quaroza.quote.common.pb.LongArrayPB
import com.quaroza.quote.common.pb.ProfilePB
import com.quaroza.quote.common.pb.TimelinePB
import com.quaroza.quote.common.pb.TimelineResponsePB
import com.quaroza.quote.data.ContractCodesParam
import java.util.LinkedList
import java.util.Locale
import java8.util.concurrent.CompletableFuture
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import kotlin.math.min

object QuoteModelKt {

    /**
     * Starts or stops live streams for one contract, driven by the MqttAction bit flags in action.
     * Price and tick are tested bit by bit, so subAll (84 = 64 + 16 + 4) turns on all three. unSub
     * is 0 and is matched by equality, because ANDing 0 with any flag never equals that flag. For
     * example, action 20 (16 + 4) subscribes price and depth but not ticks. Unsubscribing always
     * drops the detail and tick streams and then falls into the depth branch to drop depth.
     */
    @JvmStatic
    fun subStockDetail(contract: IBContract, action: Int) {
        val symbol = contract.key
        // The cached detail decides grey-market and OTC handling; a null detail means neither grey
        // market nor OTC.
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        val greyMarketDetail = stockDetail?.greyMarketDetail
        val isGreyMarket = greyMarketDetail != null
        // 订阅报价
        if (action and MqttAction.subPrice == MqttAction.subPrice) {
            if (contract.isDigiccy) {
                KernelService.getQuoteService().subCCDetail(symbol)
            } else {
                KernelService.getQuoteService().subStockDetail(symbol)
            }
        }
        //订阅成交明细
        if (action and MqttAction.subTick == MqttAction.subTick) {
            // Ticks are keyed by contract.key, with the future flag passed through.
            KernelService.getQuoteService().subTick(contract.key, contract.isFuture)
        }
        // 退出页面时
        if (action == MqttAction.unSub) {
            if (contract.isDigiccy) {
                KernelService.getQuoteService().unsubCCDetail(symbol)
            } else {
                KernelService.getQuoteService().unsubStockDetail(symbol)
            }
            //取消成交明细
            KernelService.getQuoteService().unsubTick(symbol, contract.isFuture)
        }
        // Depth is handled both when its flag is set and on unSub, so one branch table serves
        // subscribe and teardown.
        if (
        // 订阅深度数据
            action and MqttAction.subOrderBook == MqttAction.subOrderBook
            // 退出页面时，取消订阅深度数据
            || action == MqttAction.unSub
        ) {
            // Only the first matching branch runs, so order matters: grey market wins over every
            // region rule, futures level 2 over Hong Kong, and so on down to US level 2. A
            // contract matching none gets no depth stream.
            when {
            //灰度标的
                isGreyMarket -> {
                    if (action != MqttAction.unSub) {
                        KernelService.getQuoteService().subQuoteGreyMarket(symbol)
                    } else {
                        KernelService.getQuoteService().unsubQuoteGreyMarket(symbol)
                    }
                }

                contract.isDigiccy && AccountKernelModel.getInstance().isDigiccyQuoteLv2 -> {
                }

                //期货lv2
                AccountKernelModel.isFutureQuoteLv2(contract) && contract.isFuture -> {
                    if (action != MqttAction.unSub) {
                        KernelService.getQuoteService().subFutureLv2Tape(contract.key)
                    } else {
                        KernelService.getQuoteService().unsubFutureLv2Tape(contract.key)
                    }
                }
                //港股
                contract.isHk -> if (action != MqttAction.unSub) {
                    KernelService.getQuoteService().subHKDepthQuote(symbol)
                    KernelService.getQuoteService().subHKBroker(symbol)
                } else {
                    KernelService.getQuoteService().unsubHKDepthQuote(symbol);
                    KernelService.getQuoteService().unsubHKBroker(symbol);
                }

                // stockDetail?.isOTC == true keeps a missing detail out of this branch; the
                // market-level helper is chosen by the grey-market flag.
                stockDetail?.isOTC == true && QuoteModel.getMarketLevelImpl(isGreyMarket).showOTCLv2(contract) -> {
                    if (action != MqttAction.unSub) {
                        KernelService.getQuoteService().subOTCDepth(symbol)
                    } else {
                        KernelService.getQuoteService().unsubOTCDepth(symbol)
                    }
                }

                QuoteModel.isAULv2(contract.region) -> {
                    if (action != MqttAction.unSub) {
                        KernelService.getQuoteService().subAUDepthQuote(symbol)
                    } else {
                        KernelService.getQuoteService().unsubAUDepthQuote(symbol)
                    }
                }

                QuoteModel.isNZLv2(contract.region) -> {
                    if (action != MqttAction.unSub) {
                        KernelService.getQuoteService().subNZDepthQuote(symbol);
                    } else {
                        KernelService.getQuoteService().unsubNZDepthQuote(symbol);
                    }
                }
                //美股
                AccountKernelModel.isUsQuoteLv2() && contract.isUs && !contract.isIndex -> {
                    if (action != MqttAction.unSub) {
                        KernelService.getQuoteService().subUsLv2Tape(contract.key, contract.overnightSupported);
                    } else {
                        KernelService.getQuoteService().unsubUsLv2Tape(contract.key, contract.overnightSupported)
                    }
                }
            }
        }
    }

    /**
     * Reads only the top-level preClose field; optDouble yields NaN when it is absent.
     */
    @JvmStatic
    fun parseFirstPreClose(contract: IBContract?, data: JSONObject): Double {
        return data.optDouble("preClose")
    }

    /**
     * Parses a JSON time-trend reply into TimeEntry points and fills hourMinOpenCloseStatus with
     * session bounds. Real-time periods go to the one-day parser. Five days reads "items" or else
     * "multiItems". Forex and bond-yield five-day data is chained day by day; other types are
     * parsed per day, with each day's status appended to multiHourMinOpenCloseStatus. Any other
     * period parses one flat list. Every non-real-time path needs a non-null contract.
     */
    @JvmStatic
    @Throws(JSONException::class, NullPointerException::class)
    fun parseRealTimeFiveDayData(
        contract: IBContract?,
        data: JSONObject,
        period: ChartPeriod,
        all: Boolean,
        hourMinOpenCloseStatus: HourMinOpenCloseStatus
    ): List<TimeEntry> {
        val preClose = data.optDouble("preClose")
        if (period.isRealTime) {
            // Real-time data is a single day, so extended-hours sessions and trading-time lists
            // are parsed from data itself.
            return parseOneDayData(data, contract, preClose, all, hourMinOpenCloseStatus)
        } else if (period == ChartPeriod.fiveDays) {
            // 外汇和债券items多了一个维度
            val items = if (data.has("items")) {
                data.getJSONArray("items")
            } else {
                data.getJSONArray("multiItems")
            }
            val entries: LinkedList<TimeEntry> = LinkedList()
            // Asserts a contract is present; a null contract throws NullPointerException, as the
            // @Throws clause declares.
            contract!!

            if (contract.isForex || contract.isBondYield) {
                parseForexBondFiveDays(preClose, items, contract, entries, data, hourMinOpenCloseStatus)
            } else {
                // Each day gets a fresh status object, so per-day session times are not mixed, and
                // every day uses the same top-level preClose as its reference.
                for (i in 0 until items.length()) {
                    val hourMinOpenCloseStatusItem = HourMinOpenCloseStatus()
                    val item = items.getJSONObject(i)
                    val parseOneDayData = parseOneDayData(
                        item,
                        contract,
                        preClose,
                        all,
                        hourMinOpenCloseStatusItem
                    )
                    entries.addAll(parseOneDayData)
                    hourMinOpenCloseStatus.multiHourMinOpenCloseStatus.add(hourMinOpenCloseStatusItem)
                }
            }
            return entries
        } else {
            val entries: LinkedList<TimeEntry> = LinkedList()
            val items = data.getJSONArray("items")
            contract!!
            // Forex and bond-yield items carry an extra array level, so only the first inner array
            // is read.
            val dots = if (contract.isForex || contract.isBondYield) {
                parseOneDayAsList(items.getJSONArray(0))
            } else {
                parseOneDayAsList(items)
            }
            // Entries start at minute index 0 here; the returned value is not needed for a single
            // list.
            QuoteModel.parseOneDayRealTime(preClose, dots, entries, 0)
            return entries
        }
    }

    /**
     * Builds five days of forex or bond-yield points into entries. The return value of each
     * parseOneDayRealTime call becomes the next day's preClose, so rise flags carry across days.
     * minuteCount moves each day's index start forward by the day's minute count. For example,
     * with a 1440-minute day, day two starts at index 1440.
     */
    @Throws(JSONException::class)
    private fun parseForexBondFiveDays(
        preClose: Double,
        items: JSONArray,
        contract: IBContract,
        entries: MutableList<TimeEntry>,
        data: JSONObject,
        hourMinOpenCloseStatus: HourMinOpenCloseStatus
    ) {
        var preClose = preClose
        var minuteCount = 0
        // Trading times come from the reply's detail, or else the cached stock detail; when both
        // are missing, the list stays empty.
        val customOpenCloseTime = ArrayList<List<Long>>()
        val parsedList = parseOpenAndCloseTime(contract, data)
        if (!CollectionUtil.isEmpty(parsedList)) {
            customOpenCloseTime.addAll(parsedList!!)
        }
        // The same combined time list is stored as the regular-session bounds for all five days.
        hourMinOpenCloseStatus.duringMarket = customOpenCloseTime
        for (j in 0 until items.length()) {
            if (contract.isForex || contract.isBondYield) {
                // The per-day count is computed from the shared trading-time list, so it is the
                // same for every day.
                val whenDayMinuteCount =
                    QuoteModel.getOneDayCountInFive(contract, customOpenCloseTime)
                val itemJSONArray = items.get(j) as JSONArray
                val dots = parseOneDayAsList(itemJSONArray)
                val length = items.length()
                preClose = QuoteModel.parseOneDayRealTime(preClose, dots, entries, minuteCount).toDouble()
                minuteCount += whenDayMinuteCount
            }
        }
    }

    /**
     * Parses one trading day into a single list ordered overnight, pre-market, regular,
     * after-hours. Session bounds and data-time ranges are written into customOpenCloseTime as a
     * side effect. Regular-session dots are parsed first because their last price seeds the
     * extended sessions.
     */
    @Throws(JSONException::class)
    private fun parseOneDayData(
        data: JSONObject, contract: IBContract?, preClose: Double, all: Boolean,
        customOpenCloseTime: HourMinOpenCloseStatus
    ): List<TimeEntry> {
        val overnight = LinkedList<TimeEntry>()
        val preEntries = LinkedList<TimeEntry>()
        val entries = LinkedList<TimeEntry>()
        val afterEntries = LinkedList<TimeEntry>()
        var items = data.getJSONArray("items")
        // Forex, bond-yield and bond items are nested one level deeper, so the first inner array
        // is used.
        if (contract != null && contract.run { isForex || isBondYield || isBond }) {
            items = items.get(0) as JSONArray;
        }
        val dots = parseOneDayAsList(items)

        QuoteModel.parseOneDayRealTime(preClose, dots, entries, 0)

        // The last regular-session price, or preClose when the regular session has no points, is
        // the reference price for every extended session.
        val open = if (entries.isEmpty()) preClose else entries[entries.size - 1].price
        parseMarketDots(
            all,
            data,
            "overnight",
            open,
            overnight,
            customOpenCloseTime.overnight,
            customOpenCloseTime.overnightDataTime,
            contract?.isFuture == true
        )
        parseMarketDots(
            all,
            data,
            "preMarket",
            open,
            preEntries,
            customOpenCloseTime.preMarket,
            customOpenCloseTime.preMarketDataTime,
            contract?.isFuture == true
        )

        //处理盘中的数据
        if (data.optJSONArray("openAndCloseTimeList") == null) {
            val optJSONObject = data.optJSONObject("detail")
            val optJSONArray = optJSONObject?.optJSONArray("openAndCloseTimeList")
            val fromJson =
                StockMarket.OpenAndCloseTime.fromJson(optJSONArray?.toString())
            if (fromJson != null) {
                customOpenCloseTime.duringMarket = fromJson
            }
        } else {
            val optJSONArray = data.optJSONArray("openAndCloseTimeList")
            val fromJson =
                StockMarket.OpenAndCloseTime.fromJson(optJSONArray?.toString())
            if (fromJson != null) {
                customOpenCloseTime.duringMarket = fromJson;
            }
        }
        parseMarketDots(
            all,
            data,
            "afterHours",
            open,
            afterEntries,
            customOpenCloseTime.afterHours,
            customOpenCloseTime.afterHoursDataTime,
            contract?.isFuture == true
        )

        /**
         * 盘中的数据时间取全天的。
         *  以[0]为开始时间，取[last]为结束时间。
         */
        val durationDataTime = ArrayList<List<Long>>()
        // Example: trading times [[a, b], [c, d]] give begin a and end min(d, server time), so a
        // live day's range stops at the current server time.
        val beginTime =
            customOpenCloseTime.duringMarket.firstOrNull()?.firstOrNull()
        val endTime =
            customOpenCloseTime.duringMarket.lastOrNull()?.lastOrNull()
        if (beginTime != null) {
            //beginTime不为空，并且，盘中或者盘外之一要存在数据
            if (!(entries.isEmpty() && afterEntries.isEmpty())) {
                val dataTime = mutableListOf<Long>()
                dataTime.add(beginTime)
                // The double-bang relies on a non-empty first pair implying a last element exists.
                dataTime.add(min(endTime!!, BaseQuoteTime.serverTime))
                durationDataTime.add(dataTime)
            }
        }
        customOpenCloseTime.duringMarketDataTime = durationDataTime

        // The overnight list is reused as the result, so the appends fix the session order of the
        // output.
        overnight.addAll(preEntries)
        overnight.addAll(entries)
        overnight.addAll(afterEntries)
        return overnight
    }


    /**
     * Finds a contract's regular-session trading times. A grey-trading contract reads its grey
     * detail instead of its stock detail. When data has no "detail" object, the cached detail's
     * times are returned. Any failure, including a missing list or a parse error, is swallowed and
     * yields null.
     */
    @JvmStatic
    fun parseOpenAndCloseTime(contract: IBContract, data: JSONObject): List<List<Long>>? {
        var openAndCloseTime: List<List<Long>>? = null
        try {
            val stockDetail = if (QuoteModel.isGreyTrading(contract.key)) {
                //请求灰度数据
                QuoteModel.getGreyDetail(contract.key)
            } else {
                QuoteModel.getStockDetail(contract.key)
            }
            val detail = data.optJSONObject("detail") ?: return stockDetail?.openAndCloseTimeArray
            val jsonObject = detail.getJSONArray("openAndCloseTimeList")
            val fromJson = StockMarket.OpenAndCloseTime.fromJson(jsonObject.toString())
            openAndCloseTime = fromJson
        } catch (e: Exception) {
        }
        return openAndCloseTime
    }

    /**
     * Parses one extended session named by name. It returns with nothing added when the key or its
     * "items" array is missing. beginTime and endTime are required once items exist; getLong
     * throws JSONException otherwise.
     */
    @Throws(JSONException::class)
    private fun parseMarketDots(
        all: Boolean,
        data: JSONObject,
        name: String, open: Double, timeEntries: MutableList<TimeEntry>,
        marketOpenCloseTime: ArrayList<Long>,
        marketDataTime: ArrayList<Long>,
        needFixPoints: Boolean
    ) {
        if (data.opt(name) == null) {
            return
        }
        val serverTime = BaseQuoteTime.serverTime
        val dots = data.optJSONObject(name)?.optJSONArray("items") ?: return
        val realTimeDots = parseOneDayAsList(dots)
        val startTime = data.getJSONObject(name).getLong("beginTime")
        val endTime = data.getJSONObject(name).getLong("endTime")
        parsePrePostMarketRealTime(
            startTime,
            serverTime,
            endTime,
            open,
            realTimeDots,
            timeEntries,
            all,
            marketDataTime,
            marketOpenCloseTime,
            needFixPoints
        )
    }

    /**
     * Builds one extended session's minute series. The session's full bounds always go into
     * customOpenCloseTime, but nothing else is added before the session starts. The data-time
     * range is cut at server time while the session is live. Futures are gap-filled minute by
     * minute; other contracts pass their dots through unchanged.
     */
    @Throws(NullPointerException::class)
    private fun parsePrePostMarketRealTime(
        startTime: Long,
        serverTime: Long,
        endTimeIn: Long,
        preClose: Double,
        dots: List<RealTimeDot>,
        entries: MutableList<TimeEntry>,
        all: Boolean,
        customOpenCloseDataTime: ArrayList<Long>,
        customOpenCloseTime: ArrayList<Long>,
        needFixPoints: Boolean
    ) {
        var endTime = endTimeIn
        customOpenCloseTime.add(startTime)
        customOpenCloseTime.add(endTime)
        if (serverTime < startTime) {
            return
        }

        var price: Double
        var lastPrice = preClose
        var avgPrice: Double
        var lastAvgPrice = preClose
        val minuteGap = 1

        var finalIdx: Int
        var minuteCount: Int
        var minutes: Long
        // Example: a session from S to S+30 minutes with server time S+10 minutes sets endTime to
        // S+10 minutes. That yields 10 minute slots and a data range of [S, S+10 minutes].
        if (serverTime < endTime && serverTime >= startTime + minuteGap.toLong()) {
            endTime = serverTime
        }

        customOpenCloseDataTime.add(startTime)
        customOpenCloseDataTime.add(endTime)

        if (!needFixPoints) {
            QuoteModel.parseOneDayRealTime(preClose, dots, entries, 0);
            return;
        }
        //今天分钟数
        minutes = (endTime - startTime) / 60000L

        minuteCount = minutes.toInt()
        val timeEntries = QuoteModel.TimeEntryFix<TimeEntry>(endTime, startTime)

        // First pass indexes every dot by its timestamp. A zero price or average inherits the
        // previous value, and a dot is marked rising when its price is at least the previous one.
        run {
            var i = 0
            val len = dots.size
            while (i < len) {
                val dot = dots[i]
                //时间
                val time = dot.time
                //成交量
                val volume = dot.volume
                //价格
                price = dot.price
                //分钟均价
                avgPrice = dot.avgPrice
                if (price == 0.0) {
                    price = lastPrice
                }
                if (avgPrice == 0.0) {
                    avgPrice = lastAvgPrice
                }
                val isRise = price >= lastPrice
                lastPrice = price
                lastAvgPrice = avgPrice

                finalIdx = i
                timeEntries.put(
                    time, TimeEntry(
                        finalIdx, time,
                        volume,
                        price,
                        avgPrice, isRise
                    )
                )
                ++i
            }
        }

        val startMinunte = 0

        // The carry-forward prices restart at preClose for the gap-filling pass.
        lastAvgPrice = preClose
        lastPrice = lastAvgPrice

        finalIdx = 0

        //最大分钟数
        while (finalIdx < minuteCount) {
            var time = (startTime + finalIdx * minuteGap * 60000L)
            time += startMinunte * 60000L
            val timeEntry: TimeEntry? = timeEntries[time]
            if (timeEntry != null) {
                lastPrice = timeEntry.price
                lastAvgPrice = timeEntry.avgPrice
                entries.add(timeEntry)
            } else if (all && time < endTime) {
                entries.add(TimeEntry.fake(finalIdx, time, lastPrice, lastAvgPrice))
            }
            ++finalIdx
        }
    }

    /**
     * Converts a JSON array of dots through RealTimeDot.listFromString.
     */
    @JvmStatic
    fun parseOneDayAsList(items: JSONArray): List<RealTimeDot> {
        return RealTimeDot.listFromString(items)
    }


    /**
     * Fetches pre-market, after-hours or overnight minute data and stores it in a chart container.
     * The period is mapped to the numeric trading status the request expects; any other period
     * sends 0. A success posts STOCK_CHART_DATA_NEW marked full or append; a failure posts the
     * same event with success false.
     */
    @JvmStatic
    fun loadPrePostHourMinData(
        contract: IBContract,
        period: ChartPeriod,
        beginTime: Long,
        full: Boolean
    ) {
        val tradingStatus = when (period) {
            ChartPeriod.preHourMinute -> 1
            ChartPeriod.postHourMinute -> 3
            ChartPeriod.overnight -> 5
            else -> 0
        }
        val symbol = contract.symbol
        UniversalQuoteModel.getStockChartPrePostData(symbol, tradingStatus, beginTime).whenComplete { r, e ->
            val successful = (e === null)
            // A null response turns into the string "null", which then goes to Responses.parse.
            val string = "${r?.body()}"
            if (successful) {
                val response = Responses.parse(true, null, string)
                val preClose = response.data.optDouble("preClose")
                val totalVolume = response.data?.optDouble("totalVolume")
                val customOpenCloseTime = HourMinOpenCloseStatus()
                val parseRealTimeFiveDayData =
                    parseRealTimeFiveDayData(contract, response.data, period, full, customOpenCloseTime)
                var chartDataContainer = ChartDataContainer.getInstance()
                // Pre- and post-market data go to the hour-trading container; overnight and all
                // other periods use the default instance.
                when (period) {
                    ChartPeriod.preHourMinute, ChartPeriod.postHourMinute -> {
                        chartDataContainer = ChartDataContainer.getHourTradingInstance()
                    }
                    else -> {}
                }
                chartDataContainer.newTimeChartDataWithTradeTime(
                    contract, period,
                    parseRealTimeFiveDayData, preClose, full, customOpenCloseTime, contract.timeZone, totalVolume ?: Double.NaN
                )
                val intent =
                    IntentUtil.makeIntent(Event.STOCK_CHART_DATA_NEW, true, null)
                QuoteModel.fillChartInfo(intent, contract, period)
                IntentUtil.addExtraString(intent, if (full) "full_chart_data" else "append_chart_data")
                // The broadcast is posted to the app handler after the container has been updated.
                KernelService.getAndroidService().appHandler.post {
                    BroadcastUtil.sendBroadcast(intent)
                }
            } else {
                val intent = IntentUtil.makeIntent(Event.STOCK_CHART_DATA_NEW, false, null)
                KernelService.getAndroidService().appHandler.post {
                    BroadcastUtil.sendBroadcast(intent)
                }
            }

        }
    }

    /**
     * Loads the full extended-hours time trend, or the overnight one when isOvernight is set, as
     * an hourMinute chart with gap filling on. The symbol is upper-cased with the default locale
     * and then URL-encoded. A failed request sends no broadcast. A success broadcasts the given
     * event with the raw reply, the full_chart_data marker and an is_overnight extra.
     */
    @JvmStatic
    fun requestOutsideRthData(
        event: Event?,
        contract: IBContract,
        isOvernight: Boolean = false
    ) {
        val symbol = contract.symbol
        val symbolName = UriConfigs.encode(symbol.uppercase(Locale.getDefault()))
        val future = if (isOvernight) {
            UniversalQuoteModel.getOvernightTimeTrendHourTrading(symbolName);
        } else {
            UniversalQuoteModel.getTimeTrendHourTrading(symbolName);
        }
        future.whenComplete { r, e ->
            val successful = (e === null)
            val string = "${r.body()}"
            if (successful) {
                val response = Responses.parse(true, null, string)
                val preClose = response.data.optDouble("preClose")
                val totalVolume = response.data?.optDouble("totalVolume")
                val customOpenCloseTime = HourMinOpenCloseStatus()
                val parseRealTimeFiveDayData =
                    parseRealTimeFiveDayData(
                        contract,
                        response.data,
                        ChartPeriod.hourMinute,
                        true,
                        customOpenCloseTime
                    )
                // The container matches the request, so overnight data never overwrites regular
                // hour-trading data.
                val chartDataContainer = if (isOvernight) {
                    ChartDataContainer.getOvernightInstance();
                } else {
                    ChartDataContainer.getHourTradingInstance()
                };
                chartDataContainer.newTimeChartDataWithTradeTime(
                    contract,
                    ChartPeriod.hourMinute,
                    parseRealTimeFiveDayData, preClose, true, customOpenCloseTime, contract.timeZone, totalVolume ?: Double.NaN
                )
                val intent =
                    IntentUtil.makeIntent(event, true, string)
                QuoteModel.fillChartInfo(intent, contract, ChartPeriod.hourMinute)
                IntentUtil.addExtraString(intent, "full_chart_data")
                intent.putExtra("is_overnight", isOvernight)
                KernelService.getAndroidService().appHandler.post {
                    BroadcastUtil.sendBroadcast(intent)
                }
            }
        }
    }

    //美股零股标的
    @JvmStatic
    fun loadUSFractionalSharesData() {
        UniversalQuoteModel.getUSFractionalSharesData().whenComplete { t, _ ->
            if (t.isSuccess()) {
                val items = t.items
                if (!items.isNullOrEmpty()) {
                    KernelPrefs.setFractionalShares(items)
                }
            }
        }
    }


    /**
     * Loads brief quotes for symbols and returns a future completed once all enrichment is done. A
     * failed brief request completes it exceptionally. Future contracts are first given contract
     * details, then bond and forex briefs are merged in through loadOtherTypeBrief, which
     * completes the future.
     */
    @JvmStatic
    fun loadStockBriefData(
        symbols: Collection<String>?, withOptFut: Boolean = true, withIndices: Boolean = false
    ): CompletableFuture<List<StockMarket>> {
        val requestFuture = CompletableFuture<List<StockMarket>>()
        if (symbols == null) return requestFuture
        val listSymbol = ArrayList(symbols)
        val requestBody = StockBriefResponse.Request.generateRequest(listSymbol)
        UniversalQuoteModel.getStockBriefData(
            withIndices,
            withOptFut,
            requestBody, true
        ).whenComplete { stockBriefResponse, throwable ->
            throwable?.let {
                requestFuture.completeExceptionally(it)
                return@whenComplete
            }
            val itemBeans = stockBriefResponse.getItemBeans(false).let {
                //期货补充数据
                val futures: List<String> = it.filter { m -> m.isFuture }.map(StockMarket::getKey)
                if (futures.isNotEmpty()) {
                    FutureModelRetrofit.getFutureContracts(
                        ContractCodesParam(
                            futures
                        )
                    ).whenComplete { t, _ ->
                        val futureContracts = t?.data
                        if (futureContracts != null) {
                            for (future in futureContracts) {
                                for (it in it) {
                                    if (it.isFuture && it.symbol == future.contractCode) {
                                        it.futureContract = future
                                    }
                                }
                            }
                        }
                        // Runs even when the contract lookup fails or returns no data, so the
                        // future still completes with the unenriched items.
                        loadOtherTypeBrief(symbols, it, requestFuture)
                    }
                    return@let it
                }
                loadOtherTypeBrief(symbols, it, requestFuture)
                return@let it
            }
        }
        return requestFuture
    }

    /**
     * Adds bond and forex briefs, chosen by symbols ending in BOND or FOREX, to itemBeans and
     * completes requestFuture. With no such symbols, the items are returned as is. Otherwise allOf
     * waits for every request, whether it succeeded or not.
     */
    private fun loadOtherTypeBrief(
        symbols: Collection<String>?, itemBeans: List<StockMarket>, requestFuture: CompletableFuture<List<StockMarket>>
    ) {
        if (symbols == null) return
        val futureList = ArrayList<CompletableFuture<*>>()

        var list = symbols.filter { s -> (s.endsWith("BOND")) }
        if (list.isNotEmpty()) {
            futureList.add(UniversalQuoteModel.getBondBrief(QuoteSymbols(list)))
        }
        list = symbols.filter { s -> (s.endsWith("FOREX")) }
        if (list.isNotEmpty()) {
            futureList.add(UniversalQuoteModel.getForexBrief(QuoteSymbols(list)))
        }
        if (futureList.isEmpty()) {
            requestFuture.complete(itemBeans)
            return
        }

        CompletableFuture.allOf(*futureList.toTypedArray()).whenComplete { _, _ ->
            val futuresLoad = ArrayList(itemBeans)

            for (f in futureList) {
                // A failed request or an unparsable body is skipped, so one bad response does not
                // drop the other results.
                val bond = if (f.isCompletedExceptionally) null else f.getNow(null)
                if (bond != null) {
                    bond as Response<*>
                    val data = try {
                        JSONObject("${bond.body()}")
                    } catch (ex: JSONException) {
                        null
                    }
                    val items: JSONArray? = data?.optJSONObject("data")?.optJSONArray("items")
                    if (items != null && items.length() > 0) {
                        for (i in 0 until items.length()) {
                            val item = items.getJSONObject(i)
                            // Each parsed item is built from its position within its own response.
                            futuresLoad.add(
                                StockMarket.fromJson(
                                    i, item, false
                                )
                            )
                        }
                    }
                }
            }
            //过滤掉没有价格的数据
            futuresLoad.filter { m -> m.latestPrice != 0.0 }.let(requestFuture::complete)
        }
    }

    /**
     * Requests fundamentals over MQTT and broadcasts the protobuf result as JSON. The second
     * whenComplete sees a failure when the request fails, when the reply is unsuccessful, or when
     * the first handler throws. Parsing errors and the missing-data case therefore fall back to
     * loadFundamentalByHttp.
     */
    fun loadStockFundamentalDetail(stockDetail: IBContract) {
        MqttRequestModel.sendRequest(
            "gateway/quote-history",
            "${QuoteRequestHelper.covertToRegionPath(stockDetail.region, true)}/stock_info/fundamental",
            mapOf("symbol" to stockDetail.symbol),
        ).whenComplete { t, u ->
            if (t != null && t.isSuccess()) {
                val pb = fromPB(t.data ?: throw IllegalStateException("empty fundamental reply"))
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(Event.STOCK_FUNDAMENTAL, true, pb.toJson())
                )
            }
        }.whenComplete { t, u ->
            if (u != null || !t.isSuccess()) {
                loadFundamentalByHttp(stockDetail)
            }
        }
    }


    /**
     * Copies each field of the protobuf fundamentals reply into a new StockFundamentalData; a
     * malformed ByteString throws InvalidProtocolBufferException.
     */
    @Throws(InvalidProtocolBufferException::class)
    fun fromPB(data: ByteString): StockFundamentalData {
        val parseFrom = FundamentalRespPB.parseFrom(data)

        val stockFundamentalData = StockFundamentalData()
        stockFundamentalData.floatShares = parseFrom.floatShares
        stockFundamentalData.roa = parseFrom.roa
        stockFundamentalData.roe = parseFrom.roe
        stockFundamentalData.lyrEps = parseFrom.lyrEps
        stockFundamentalData.shares = parseFrom.shares
        stockFundamentalData.dividePrice = parseFrom.dividePrice
        stockFundamentalData.high = parseFrom.high
        stockFundamentalData.amplitude = parseFrom.amplitude
        stockFundamentalData.preClose = parseFrom.preClose
        stockFundamentalData.low = parseFrom.low
        stockFundamentalData.week52Low = parseFrom.week52Low
        stockFundamentalData.pbRate = parseFrom.pbRate
        stockFundamentalData.psRate = parseFrom.psRate
        stockFundamentalData.week52High = parseFrom.week52High
        stockFundamentalData.institutionHeld = parseFrom.institutionHeld
        stockFundamentalData.latestPrice = parseFrom.latestPrice
        stockFundamentalData.divideRate = parseFrom.divideRate
        stockFundamentalData.volume = parseFrom.volume
        stockFundamentalData.ttmEps = parseFrom.ttmEps
        stockFundamentalData.open = parseFrom.open
        stockFundamentalData.tradeService = parseFrom.tradeService
        stockFundamentalData.exchangeMarketSize = parseFrom.exchangeMarketSize
        stockFundamentalData.forwardEps = parseFrom.forwardEps
        stockFundamentalData.forwardPe = parseFrom.forwardPe
        return stockFundamentalData
    }

    /**
     * HTTP fallback for fundamentals; a null response becomes the string "null" before parsing.
     */
    private fun loadFundamentalByHttp(stockDetail: IBContract) {
        UniversalQuoteModel.getStockFundamental(
            stockDetail.region,
            stockDetail.symbol
        ).whenComplete { r, e ->
            val successful = (e === null)
            val string = "${r?.body()}"
            handleStockFundamentalData(successful, e, string)
        }
    }

    /**
     * Always broadcasts STOCK_FUNDAMENTAL. The message is the default error text unless the reply
     * has a non-empty items array, whose first element is used, or a data object. When both exist,
     * data wins because it is checked last. A JSON error keeps success false.
     */
    private fun handleStockFundamentalData(successful: Boolean, e: Throwable?, string: String) {
        val response = Responses.parse(successful, e, string)
        var success = false
        var msg: String = HttpResultUtils.getDefaultErrorMsg()
        if (response.success) {
            try {
                val ret = JSONObject(response.msg)
                val items = ret.optJSONArray("items")
                val data = ret.optJSONObject("data")
                if (items != null && items.length() > 0) {
                    success = true
                    msg = items.get(0).toString()
                }
                if (data != null) {
                    success = true
                    msg = data.toString()
                }
            } catch (e: Exception) {
            }
        }
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.STOCK_FUNDAMENTAL, success, msg
            )
        )
    }

    /**
     * 日k图
     */
    @JvmStatic
    fun loadChartDayKByMQTT(
        period: ChartPeriod,
        right: Right,
        dataEvent: Event,
        chartEvent: Event,
        contract: IBContract,
        full: Boolean,
        type: ChartDataContainer.ChartDataType,
        params: MutableMap<String, Any>
    ): CompletableFuture<ResponseData<ByteString>> {
        var periodFinal = period
        if (ChartPeriod.isCustomPeriod(period)) {
            periodFinal = ChartPeriod.parseCustomPeriod(period)
        }

        return MqttRequestModel.sendRequest(
            "gateway/quote-realtime",
            "/api/stock/${QuoteRequestHelper.covertToSimpleRegionPath(contract.region)}/candle_stick",
            mutableMapOf<String, Any>(
                "symbol" to contract.symbol, "period" to periodFinal.toString()
            ).let {
                it.putAll(params)
                return@let it
            }).whenComplete { t, u ->
            val parseFrom = KlineResponsePB.parseFrom(t.data)
            val entries = ArrayList<CandleEntry>()
            parseFrom.itemsList.forEach {
                // Each candle is built with index 0 and the fields copied from the protobuf item.
                entries.add(CandleEntry(0, it.time, it.open, it.close, it.high, it.low, it.volume, it.amount, it.type))
            }
            val firstPreClose = parseFrom.preClose
            val instance = ChartDataContainer.getContainer(type)
            instance.newCandleChartData(contract, period, right, entries, full, firstPreClose.toFloat())
            // The broadcast is posted only after the container holds the new candles; success
            // means at least one candle arrived.
            Contexts.getHandler().post {
                QuoteModel.sendLoadNewChartDataBroadcast(chartEvent, entries.isNotEmpty(), full, contract, period)
            }
        }
    }

    /**
     * Sends a time-trend request over MQTT and hands the protobuf reply to the private parser with
     * the container for type. As with candles, params override symbol and period.
     */
    @JvmStatic
    fun loadChartRealTimeByMQTT(
        period: ChartPeriod,
        chartEvent: Event,
        contract: IBContract,
        full: Boolean,
        type: ChartDataContainer.ChartDataType,
        params: MutableMap<String, Any>
    ): CompletableFuture<ResponseData<ByteString>> {

        return MqttRequestModel.sendRequest(
            "gateway/quote-realtime",
            "/api/stock/${QuoteRequestHelper.covertToSimpleRegionPath(contract.region)}/time_trend",
            mutableMapOf<String, Any>(
                "symbol" to contract.symbol, "period" to period.toString()
            ).let {
                it.putAll(params)
                return@let it
            }).whenComplete { t, u ->
            val instance = ChartDataContainer.getContainer(type)
            val timelineResponsePB =
                TimelineResponsePB.parseFrom(t.data)
            parseRealTimeFiveDayData(
                contract,
                timelineResponsePB,
                instance,
                period,
                full,
                chartEvent
            )
        }
    }

    /**
     * Turns a protobuf time-trend reply into entries and stores it. Five days parses each
     * multi-item day with its own status, appended to multiHourMinOpenCloseStatus. Other periods
     * parse the top-level sessions. A NaN preClose is replaced by the first entry's price, and
     * stays NaN when there are no entries.
     */
    private fun parseRealTimeFiveDayData(
        contract: IBContract,
        parseFrom: TimelineResponsePB,
        chartDataContainer: ChartDataContainer,
        period: ChartPeriod,
        full: Boolean,
        chartEvent: Event
    ) {
        val hourMinOpenCloseStatus = HourMinOpenCloseStatus()
        val entries =
            if (period == ChartPeriod.fiveDays) {
                val entries = ArrayList<TimeEntry>()
                for (it in parseFrom.multiItemsList) {
                    val hourMinOpenCloseStatusItem = HourMinOpenCloseStatus()
                    entries.addAll(
                        parseOneDayMinHourFromPB(
                            hourMinOpenCloseStatusItem,
                            it.overnight, it.preMarket, it.itemsList, it.afterHours, it.openAndCloseTimesList, contract
                        )
                    )
                    hourMinOpenCloseStatus.multiHourMinOpenCloseStatus.add(
                        hourMinOpenCloseStatusItem
                    )
                }
                entries
            } else {
                parseOneDayMinHourFromPB(
                    hourMinOpenCloseStatus,
                    parseFrom.overnight,
                    parseFrom.preMarket,
                    parseFrom.itemsList,
                    parseFrom.afterHours,
                    parseFrom.openAndCloseTimesList, contract
                )
            }
        val totalVolume = parseFrom.totalVolume
        var preClose = parseFrom.preClose
        if (preClose.isNaN()) {
            preClose = entries.firstOrNull()?.price ?: preClose
        }
        chartDataContainer.newTimeChartDataWithTradeTime(
            contract, period,
            entries, preClose, full, hourMinOpenCloseStatus, contract.timeZone, totalVolume.toDouble()
        )
        Contexts.getHandler().post {
            QuoteModel.sendLoadNewChartDataBroadcast(chartEvent, entries.isNotEmpty(), full, contract, period)
        }
    }


    /**
     * Builds one day's entries from protobuf sessions in order overnight, pre-market, regular,
     * after-hours. A session's bounds are recorded only when its beginTime is non-zero. Regular
     * trading times are flattened from every LongArrayPB into duringMarket.
     */
    private fun parseOneDayMinHourFromPB(
        hourMinOpenCloseStatus: HourMinOpenCloseStatus,
        overnight: HourTradingMinuteQuotePB,
        preMarket: HourTradingMinuteQuotePB,
        itemsList: List<TimelinePB>,
        afterHours: HourTradingMinuteQuotePB,
        openAndCloseTimesListPB: List<LongArrayPB>,
        contract: IBContract
    ): ArrayList<TimeEntry> {
        if (overnight.beginTime != 0L) {
            hourMinOpenCloseStatus.overnight.add(overnight.beginTime)
            hourMinOpenCloseStatus.overnight.add(overnight.endTime)
        }
        if (preMarket.beginTime != 0L) {
            hourMinOpenCloseStatus.preMarket.add(preMarket.beginTime)
            hourMinOpenCloseStatus.preMarket.add(preMarket.endTime)
        }
        val openAndCloseTimesList = ArrayList<List<Long>>()
        openAndCloseTimesListPB.forEach { openAndCloseTimesList.addAll(it.listList) }
        hourMinOpenCloseStatus.duringMarket = openAndCloseTimesList
        if (afterHours.beginTime != 0L) {
            hourMinOpenCloseStatus.afterHours.add(afterHours.beginTime)
            hourMinOpenCloseStatus.afterHours.add(afterHours.endTime)
        }
        val entries = ArrayList<TimeEntry>()
        // The rise flag chains across all sessions: it starts at the contract's preClose, and each
        // entry is compared with the previous entry's price.
        var preClose = contract.preClose

        overnight.itemsList.forEach {
            entries.add(
                TimeEntry(
                    0,
                    it.time,
                    it.volume,
                    it.price,
                    it.avgPrice,
                    it.price >= preClose
                ).also { item -> preClose = item.price })
        }

        // Overnight, pre-market and after-hours data ranges run from the session begin to the last
        // item's time; no such range is set for the regular session here.
        overnight.itemsList.let {
            if (it.isNotEmpty()) {
                hourMinOpenCloseStatus.overnightDataTime.add(overnight.beginTime)
                hourMinOpenCloseStatus.overnightDataTime.add(it.last().time)
            }
        }

        preMarket.itemsList.forEach {
            entries.add(
                TimeEntry(
                    0,
                    it.time,
                    it.volume,
                    it.price,
                    it.avgPrice,
                    it.price >= preClose
                ).also { item -> preClose = item.price })
        }
        preMarket.itemsList.let {
            if (it.isNotEmpty()) {
                hourMinOpenCloseStatus.preMarketDataTime.add(preMarket.beginTime)
                hourMinOpenCloseStatus.preMarketDataTime.add(it.last().time)
            }
        }
        itemsList.forEach {
            entries.add(
                TimeEntry(
                    0,
                    it.time,
                    it.volume,
                    it.price,
                    it.avgPrice,
                    it.price >= preClose
                ).also { item -> preClose = item.price })
        }
        afterHours.itemsList.forEach {
            entries.add(
                TimeEntry(
                    0,
                    it.time,
                    it.volume,
                    it.price,
                    it.avgPrice,
                    it.price >= preClose
                ).also { item -> preClose = item.price })
        }
        afterHours.itemsList.let {
            if (it.isNotEmpty()) {
                hourMinOpenCloseStatus.afterHoursDataTime.add(afterHours.beginTime)
                hourMinOpenCloseStatus.afterHoursDataTime.add(it.last().time)
            }
        }

        return entries;
    }


    /**
     * 过滤延时行情市场的标的
     */
    fun <T> filterByPermission(mutableList: List<T>, getRegion: (T) -> Region): List<T> {
        val result = mutableList.toMutableList()
        if (AccountKernelModel.isDelayQuote(Region.US, SecType.STK)) {
            result.removeAll { getRegion(it) == Region.US }
        }
        if (AccountKernelModel.isDelayQuote(Region.SI, SecType.STK)) {
            result.removeAll { getRegion(it) == Region.SI }
        }
        return result
    }

    /**
     * Fetches a company profile over MQTT. The returned future completes with null on a transport
     * error, a missing reply, a non-zero ret or an unparsable payload, and never completes
     * exceptionally.
     */
    fun loadStockCompanyProfilePB(contract: IBContract): CompletableFuture<CompanyProfile> {
        val future = CompletableFuture<CompanyProfile>()
        MqttRequestModel.sendRequest(
            "gateway/quote-realtime",
            "/austock/stock_info/profile",
            mapOf("symbol" to contract.symbol),

            ).whenComplete { t, u ->
            if (u != null || t == null || t.ret != 0) {
                future.complete(null)
                return@whenComplete
            }
            val parsed = try {
                ProfilePB.parseFrom(t.data)
            } catch (ex: InvalidProtocolBufferException) {
                future.complete(null)
                return@whenComplete
            }
            parsed.let { pb ->
                CompanyProfile().apply {
                    websiteUrl = pb.websiteUrl
                    // Earnings entries and year-on-year quotes are mapped one to one, keeping the
                    // protobuf order.
                    stockEarnings = pb.compareEarningsList.map {
                        CompanyProfile.EarningsBean().apply {
                            this.period = it.period
                            this.weight = it.weight
                        }
                    }
                    compareStock = CompanyProfile.CompareStockBean().apply {
                        this.symbol = pb.compareStock.symbol
                        this.name = pb.compareStock.name
                    }
                    description = pb.description
                    yearOnYearQuotes = pb.yearOnYearQuotesList.map {
                        CompanyProfile.YearQuote().apply {
                            this.month = it.month
                            this.riseRate = it.riseRate
                            this.avgChangeRate = it.avgChangeRate
                        }
                    }
                    name = pb.name
                    nameEN = pb.nameEN
                }
            }.let {
                future.complete(it)
            }
        }
        return future
    }

    /**
     * Bit flags for subStockDetail: subAll is 84 = 4 + 16 + 64, combining price, order book and
     * tick. unSub is 0 and is only compared by equality.
     */
    class MqttAction {
        companion object {
            const val subAll = 84
            const val subOrderBook = 16
            const val subPrice = 4
            const val subTick = 64
            const val unSub = 0
        }
    }
}
