/*
 * Static loaders for the economic calendar screens. Each sends one request through
 * HttpConnect.getString, parses the result with Responses.parse and broadcasts an Intent on an
 * Event fixed per method. The content is the data object's text when the response succeeded and
 * carries one, otherwise getMsg; the flag is response.success in both cases. Results reach callers
 * only through these broadcasts, so each method's Event is its return channel.
 */
package base.stock.discovery.model;

import android.content.Intent;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.discovery.network.EconDataApi;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.network.Responses;

import java.util.Map;

import org.json.JSONObject;

public class EconomyCalendarModel extends Contexts {

    /**
     * The only loader here that builds parameters from both start and end; its reply goes to
     * ECONOMY_CALENDAR.
     */
    public static void loadCalendar(String start,String end){
        Map<String,?> mParam = EconDataApi.makeCalendarParam(start,end);
        HttpConnect.getInstance().getString(EconDataApi.API_CALENDAR_INFO, mParam, (success, result, throwable) -> {
            Response response = Responses.parse(success, throwable, result);
            JSONObject data = response.optJsonObjectFromData("data");
            // This msg assignment is always overwritten by one of the branches below.
            String content = response.msg;
            if(response.success && data != null){
                content = data.toString();
            }else {
                content = response.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(Event.ECONOMY_CALENDAR, response.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });
    }

    /**
     * loadEconomicData, loadImportantData, loadCommodityData and loadMaketData all build
     * parameters with makeEconomicParam(start) and differ only in endpoint and Event. Listeners
     * tell their replies apart only by that Event.
     */
    public static void loadEconomicData(String start) {
        Map<String,?> mParam = EconDataApi.makeEconomicParam(start);
        HttpConnect.getInstance().getString(EconDataApi.API_ECNOMIC, mParam, (success, result, throwable) -> {
            Response response = Responses.parse(success, throwable, result);
            JSONObject object = response.optJsonObjectFromData("data");
            String content = response.msg;
            if (response.success && object != null) {
                content = object.toString();
            }else {
                content = response.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(Event.ECONOMY_CALENDAR_ECONOMY, response.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });

    }

    /**
     * Same parameters as loadEconomicData, sent to API_IMPORTANT and broadcast as
     * ECONOMY_CALENDAR_IMPORTANT.
     */
    public static void loadImportantData(String start) {
        Map<String,?> mParam = EconDataApi.makeEconomicParam(start);
        HttpConnect.getInstance().getString(EconDataApi.API_IMPORTANT, mParam, (success, result, throwable) -> {
            Response response = Responses.parse(success, throwable, result);
            JSONObject object = response.optJsonObjectFromData("data");
            String content = response.msg;
            if (response.success && object != null) {
                content = object.toString();
            }else {
                content = response.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(Event.ECONOMY_CALENDAR_IMPORTANT, response.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });


    }

    /**
     * Same parameters as loadEconomicData, sent to API_COMMODITY and broadcast as
     * ECONOMY_CALENDAR_COMMODITY.
     */
    public static void loadCommodityData(String start) {
        Map<String,?> mParam = EconDataApi.makeEconomicParam(start);
        HttpConnect.getInstance().getString(EconDataApi.API_COMMODITY, mParam, (success, result, throwable) -> {
            Response response = Responses.parse(success, throwable, result);
            JSONObject object = response.optJsonObjectFromData("data");
            String content = response.msg;
            if (response.success && object != null) {
                content = object.toString();
            }else {
                content = response.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(Event.ECONOMY_CALENDAR_COMMODITY, response.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });


    }

    /**
     * Same parameters as loadEconomicData, sent to API_MATKET and broadcast as
     * ECONOMY_CALENDAR_MARKET.
     */
    public static void loadMaketData(String start) {
        Map<String,?> mParam = EconDataApi.makeEconomicParam(start);
        HttpConnect.getInstance().getString(EconDataApi.API_MATKET, mParam, (success, result, throwable) -> {
            Response response = Responses.parse(success, throwable, result);
            JSONObject object = response.optJsonObjectFromData("data");
            String content = response.msg;
            if (response.success && object != null) {
                content = object.toString();
            }else {
                content = response.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(Event.ECONOMY_CALENDAR_MARKET, response.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });

    }

    /**
     * Fetches a caller-supplied full URL with no parameters. The URL is used as given, with no
     * base endpoint prepended here, and the reply goes to ECONOMY_CALENDAR_INTERPRET.
     */
    public static void loadInterPretData(String url) {
        HttpConnect.getInstance().getString(url, null, (success, result, throwable) -> {
            Response response = Responses.parse(success, throwable, result);
            JSONObject object = response.optJsonObjectFromData("data");
            String content = response.msg;
            if (response.success && object != null) {
                content = object.toString();
            }else {
                content = response.getMsg();
            }
            Intent intent = IntentUtil.makeIntent(Event.ECONOMY_CALENDAR_INTERPRET, response.success, content);
            BroadcastUtil.sendBroadcast(intent);
        });

    }

}
