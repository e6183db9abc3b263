/*
 * Loads per-instrument detail records from a quote server, caches them by key in a process-wide
 * map, and answers lookups, expiry checks and partial merges against that cache. loadWIDetailData
 * picks a GET request for CN and HK contracts and a JSON POST for the rest. Its callback parses
 * the first entry of the "items" array, stores it, and broadcasts it as JSON under the caller's
 * event. Every accessor creates the map lazily, so callers need no setup call.
 */
package com.quaroza.quote.model;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import base.stock.Contexts;
import base.stock.consts.Event;
import base.stock.consts.LocalBroadcastMonitorTrackEvent;
import base.stock.data.Response;
import base.stock.data.contract.SecType;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.api.QuoteApi;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.WIDetail;
import com.quaroza.kernel.network.Responses;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 窝轮个股详细数据Model
 */
public class WIModel {

    /**
     * Keyed by WIDetail.getKey(). A later record with the same key replaces the earlier one.
     */
    private static ConcurrentHashMap<String, WIDetail> wiDetails;

    /**
     * Returns false when nothing is cached for the key, including an empty key. Otherwise the
     * cached record decides, using the current server time.
     */
    public static boolean isExpired(String key) {
        WIDetail wiDetail = getWIDetail(key);
        if (wiDetail != null) {
            return wiDetail.isExpired(BaseQuoteTime.getServerTime());
        }
        return false;
    }

    /**
     * The null check and the assignment run under the class monitor, so two threads cannot each
     * create a map and lose the entries put into the other.
     */
    private static void ensureWIDetails() {
        synchronized (WIModel.class) {
            if (wiDetails == null)
                wiDetails = new ConcurrentHashMap<>();
        }
    }

    private static void addWIDetail(WIDetail wiDetail) {
        ensureWIDetails();
        String key = wiDetail.getKey();
        wiDetails.put(key, wiDetail);
    }

    public static WIDetail getWIDetail(String key) {
        ensureWIDetails();
        // A null or empty key returns null before the map is consulted; ConcurrentHashMap.get
        // would throw on a null key.
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return wiDetails.get(key);
        }
    }

    public static void loadWIDetailData(final IBContract contract, final Event event) {
        // Each load first sends the tracking action on the in-process local broadcast channel,
        // before the request is made and whatever its result.
        LocalBroadcastManager.getInstance(Contexts.getContext()).sendBroadcast(new Intent(LocalBroadcastMonitorTrackEvent.TRACK_WI_DETAIL_DATA));
        final String url = QuoteApi.getStockDetailUrl(contract);
        // CN and HK contracts use GET with no parameters. All others POST the body built by
        // makeUsStockDetailParams.
        if (contract.isCn() || contract.isHk()) {
            HttpConnect.getInstance().getString(url, null, (statusOk, data, e) -> parseWIDetailData(event, statusOk, data, e));
        } else {
            final JSONObject params = QuoteApi.makeUsStockDetailParams(contract);
            HttpConnect.getInstance().postJson(url, params, (statusOk, data, error) -> parseWIDetailData(event, statusOk, data, error));
        }
    }

    private static void parseWIDetailData(Event event, boolean status, String data, Throwable e) {
        boolean bOK = false;
        String message = null;
        final Response response = Responses.parse(status, e, data);

        bOK = response.success;
        message = response.msg;
        if (bOK) {
            JSONArray array = response.data.optJSONArray("items");
            // A success with no items keeps the flag true and sends the server's message instead
            // of a record.
            if (array != null && array.length() > 0) {
                JSONObject itemObj = array.optJSONObject(0);
                WIDetail wiDetail = parseWiDetailData(itemObj);
                // The record is already cached by parseWiDetailData, so listeners that react to
                // the broadcast can read it back with getWIDetail.
                if (wiDetail != null) {
                    message = WIDetail.toJson(wiDetail);
                } else {
                    // If the first item does not parse, the flag turns false and the server's
                    // message is sent.
                    bOK = false;
                }
            }
        }

        // Every path ends here, so listeners get one broadcast per response whether parsing
        // succeeded or not.
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, bOK, message));

    }

    /**
     * Merges into a cached record only. It returns false, and caches nothing, when no record
     * exists for the key.
     */
    public static boolean updatePartial(WIDetail detail) {
        ensureWIDetails();
        WIDetail old = wiDetails.get(detail.getKey());
        // An incoming STK security type is set to null on the caller's own object before the
        // merge.
        if (detail.getSecType() == SecType.STK) {
            detail.setSecType(null);
        }
        return old != null && old.updatePartial(detail);
    }

    /**
     * The item must not be null. A record that parses is cached; a failed parse returns null and
     * leaves the cache unchanged.
     */
    public static WIDetail parseWiDetailData(JSONObject item) {
        WIDetail wiDetail = WIDetail.fromJson(item.toString());
        if (wiDetail != null) {
            addWIDetail(wiDetail);
        }
        return wiDetail;
    }


}
