/*
 * Serves stock search suggestions from a content provider that merges saved recent searches with
 * results fetched from a network suggestion call. getSuggestions builds a content URI from the
 * searchable configuration and packs the query, history flag, market and limit into selection
 * arguments. query reads those arguments back by position. It copies the base provider's history
 * cursor into one map and the network matches into another, then emits up to 40 merged rows as a
 * MatrixCursor in SecurityEntry.COLUMN order. saveRecentSearches and clearRecentSearches reach the
 * history store through ContractSearchSuggestions under the package-derived authority.
 */
package com.quaroza.kernel.search;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.config.UriConfigs;
import base.stock.data.contract.SecType;
import base.stock.tools.L;
import base.stock.tools.NumberUtil;
import base.stock.tools.Volatiles;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;

import com.google.gson.JsonObject;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.WIChain;
import com.quaroza.kernel.network.Responses;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * ContractSuggestionsProvider
 * 搜索候选股票
 */
public class ContractSuggestionsProvider extends RecentSuggestionsProvider {

    /**
     * This mode goes both to setupSuggestions in onCreate and to ContractSearchSuggestions when
     * saving, so stored queries use the mode the provider was set up with.
     */
    private static final int MODE = 5;

    public static void saveRecentSearches(Context context, IBContract contract) {
        ContractSearchSuggestions suggestions = new ContractSearchSuggestions(context, ContractSuggestionsProvider.getAuthority(context), MODE);
        suggestions.saveRecentQuery(contract);
    }

    public static void clearRecentSearches(Context context) {
        ContractSearchSuggestions suggestions = new ContractSearchSuggestions(context, ContractSuggestionsProvider.getAuthority(context), 1);
        suggestions.clearHistory();
    }

    @Override
    public boolean onCreate() {
        setupSuggestions(getAuthority(getContext()), MODE);
        return super.onCreate();
    }

    protected static String getAuthority(Context context) {
        // A null context gets an empty authority instead of an exception; otherwise the authority
        // is the package name plus a fixed suffix, e.g. com.example gives
        // com.example.provider.ContractSuggestionsProvider.
        if (context == null) return "";
        return context.getPackageName() + ".provider.ContractSuggestionsProvider";
    }

    public static Cursor getSuggestions(Context context, SearchableInfo searchableInfo, String query, boolean containsHistory, String searchMarket, int searchLimit) {
        // Returns null when there is no searchable configuration or no suggestion authority, so
        // callers must handle a null cursor.
        if (searchableInfo == null) {
            return null;
        }
        String authority = searchableInfo.getSuggestAuthority();
        if (authority == null) {
            return null;
        }
        // find SearchRecentSuggestionsProvider
        final Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .query("")
                .fragment("");

        String contentPath = searchableInfo.getSuggestPath();
        if (contentPath != null) {
            uriBuilder.appendEncodedPath(contentPath);
        }
        uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);

        String[] selArgs = null;
        String selection = searchableInfo.getSuggestSelection();
        // With a configured selection, the four values travel as selection arguments in the fixed
        // order that query reads by index, e.g. query aapl, history on, market US, limit 10 gives
        // {"aapl","true","US","10"}. Without a selection only the query goes into the path, and
        // query then sees no arguments.
        if (selection != null) {
            selArgs = new String[]{query, String.valueOf(containsHistory), searchMarket, String.valueOf(searchLimit)};
        } else {
            uriBuilder.appendPath(query);
        }
        Uri uri = uriBuilder.build();
        if (uri != null) {
            return context.getContentResolver().query(uri, null,
                    selection, selArgs, null);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // The base recent-suggestions provider supplies the saved history cursor; every path below
        // either returns it as-is or closes it.
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        // History is wanted only when the second argument is exactly "true"; a missing market
        // becomes empty and a missing limit becomes 0.
        boolean needHistory = selectionArgs != null && selectionArgs.length > 1 && selectionArgs[1].equals(String.valueOf(true));
        String searchMarket = selectionArgs != null && selectionArgs.length > 2 ? selectionArgs[2] : "";
        int limit = selectionArgs != null && selectionArgs.length > 3 ? NumberUtil.parseInt(selectionArgs[3]) : 0;

        // 根据搜索条件獲取历史记录
        if (selectionArgs == null || selectionArgs.length == 0 || selectionArgs[0].trim().length() == 0) {
            // A blank query or missing arguments means no network call. The raw history cursor is
            // returned when history is wanted; otherwise it is closed and null is returned.
            if (!needHistory && cursor != null) cursor.close();
            return needHistory ? cursor : null;
        }

        String query = selectionArgs[0];
        query = query.trim().toUpperCase(); // 所有的搜索值都转换成大写
        //历史记录
        Map<String, IBContract> result1;
        // The rows are copied into the map before the finally block runs, so the cursor can be
        // closed even if reading a row throws.
        try {
            result1 = getLocalSuggestions(cursor);
        } finally {
            cursor.close();
        }
        //联想业务
        Map<String, IBContract> result2 = getNetworkSuggestions(query, searchMarket, limit);
        // Network matches are inserted first so they lead the list. putAll then appends history
        // entries with new keys; for a key already present it replaces the value but keeps the
        // network position.
        Map<String, IBContract> showMaps = new LinkedHashMap<>(result2);
        if (needHistory) { //添加历史记录
            showMaps.putAll(result1);
        }

        final MatrixCursor matrixCursor = new MatrixCursor(SecurityEntry.COLUMN);

        //最多显示40条数据
        final int[] allLen = {40};

        //显示键值对，判断item数是否超过限制
        Set<Map.Entry<String, IBContract>> entrySet = showMaps.entrySet();
        for (Map.Entry<String, IBContract> stringSecurityEntryEntry : entrySet) {
            // The counter starts at 40 and drops by one per emitted row, so at most 40 rows are
            // returned and later map entries are dropped.
            if (allLen[0] <= 0) break; //超过限定，退出
            IBContract value = stringSecurityEntryEntry.getValue();
            // The row layout follows SecurityEntry.COLUMN: a constant 0 id, then the symbol for
            // WIChain entries or the key otherwise, then name, region, type and halted flag.
            Object[] temp = new Object[]{0,
                    value.isWIChain() ? value.getSymbol() : value.getKey(),
                    value.getNameCN(),
                    value.getRegion(),
                    value.getSecType(),
                    value.getHalted()};
            matrixCursor.addRow(temp);
            allLen[0]--;
        }
        return matrixCursor;
    }

    public String getMarketList() {
        // The market list sent with each network request is chosen by isTradeUp: two markets when
        // it is true, eight otherwise.
        if (KernelService.getAndroidService().isTradeUp()) {
            return "US,HK";
        }
        return "US,SH,SZ,HK,UK,SI,AU,NZ";
    }

    private Map<String, IBContract> getNetworkSuggestions(String query, String searchMarket, int searchLimit) {
        Map<String, IBContract> map = new LinkedHashMap<>();

        try {
            // Sends the uppercased query, getMarketList and the limit, passing null for any limit
            // not above 0 (so a missing limit argument becomes null). The body of the call's
            // result is turned into a string and parsed by Responses.parse.
            String response2 = ContractSuggestionsModel.Companion.getStockSuggest(query.trim().toUpperCase(),
                    getMarketList(), searchLimit > 0 ? searchLimit : null,
                    true,
                    true,
                    true,
                    true).get().body().toString();
            L.v("suggestions", response2);
            base.stock.data.Response response = Responses.parse(response2, null);
            // A failed response broadcasts SEARCH_SUGGESTION_ERROR with the server message and
            // returns an empty map; a success without data also yields an empty map.
            if (response.success) {
                if (response.data != null) {
                    final JSONArray array = response.data.optJSONArray("items");

                    if (array != null)
                        for (int i = 0, len = array.length(); i < len; ++i) {
                            final JSONObject o = array.getJSONObject(i);
                            // symbol and nameCN are required: getString throws when either is
                            // missing, and the outer catch then keeps the items already added but
                            // skips the rest. Market falls back to a region derived from the
                            // symbol, and type and halted default to 0.
                            final String symbol = o.getString("symbol");
                            final String name = o.getString("nameCN");
                            Region region = Region.convertRegion(o.optString("market", Region.getRegionStringBySymbol(symbol)));
                            int type = o.optInt("type", 0);
                            int halted = o.optInt("halted", 0);
                            // WICHAIN types become WIChain objects and all others IBContract.
                            // Entries are keyed by getKey, so a repeated contract overwrites the
                            // earlier value but keeps its first position.
                            SecType secType = SecType.fromSuggestType(type);
                            if (secType == SecType.WICHAIN) {
                                WIChain wiChain = new WIChain(symbol, name, region.name(), secType.getValue(), halted);
                                map.put(wiChain.getKey(), wiChain);
                            } else if (secType == SecType.FUT) {
                                IBContract iContract = new IBContract(symbol, name, region.name(), secType.getValue(), halted);
                                map.put(iContract.getKey(), iContract);
                            } else {
                                IBContract iContract = new IBContract(symbol, name, region.name(), secType.getValue(), halted);
                                map.put(iContract.getKey(), iContract);
                            }
                        }

                    // test 测试用股票 (非线上环境，且以 TEST 开头）
                    if (!Volatiles.isOnlineVersion()
                            && query.startsWith("TEST")) {
                        query = query.replace("TEST", "");
                        map.put(query, new IBContract(query, query, Region.US));
                    }
                }
            } else {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
                        Event.SEARCH_SUGGESTION_ERROR, true, response.msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.exception(e);
        }
        return map;
    }

    public static Map<String, ?> makeSearchParam(String searchMarket, int searchLimit) {
        // market is added only when non-empty and limit only when positive; the raw Map cast is
        // needed because the wildcard value type forbids put.
        Map<String, ?> params = UriConfigs.newParams();
        if (!TextUtils.isEmpty(searchMarket)) {
            ((Map) params).put("market", searchMarket);
        }
        if (searchLimit > 0) {
            ((Map) params).put("limit", searchLimit);
        }
        return params;
    }

    private Map<String, IBContract> getLocalSuggestions(Cursor cursor) {
        Map<String, IBContract> map = new LinkedHashMap<>();
        // getColumnIndexOrThrow fails fast if the history cursor lacks any of the five columns.
        final int keyColumnIndex = cursor.getColumnIndexOrThrow("security_key");
        final int nameColumnIndex = cursor.getColumnIndexOrThrow("security_name");
        final int regionColumnIndex = cursor.getColumnIndexOrThrow("security_region");
        final int secTypeColumnIndex = cursor.getColumnIndexOrThrow("security_sec_type");
        final int haltColumnIndex = cursor.getColumnIndexOrThrow("security_halted");

        String key;
        String name;
        String region;
        String secType;
        int halted;
        if (cursor.moveToFirst()) {
            do {
                key = cursor.getString(keyColumnIndex);
                name = cursor.getString(nameColumnIndex);
                region = cursor.getString(regionColumnIndex);
                secType = cursor.getString(secTypeColumnIndex);
                halted = cursor.getInt(haltColumnIndex);
                // Rows with an empty key, name, region or type are skipped. The rest are keyed by
                // getKey, so a later duplicate replaces the earlier value.
                if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(name) || TextUtils.isEmpty(region) || TextUtils.isEmpty(secType))) {
                    if (SecType.isWIChain(secType)) {
                        WIChain chain = new WIChain(key, name, region, secType, halted);
                        map.put(chain.getKey(), chain);
                    } else if (SecType.isFuture(secType)) {
                        IBContract iContract = new IBContract(key, name, region, secType, halted);
                        map.put(iContract.getKey(), iContract);
                    } else {
                        IBContract iContract = new IBContract(key, name, region, secType, halted);
                        map.put(iContract.getKey(), iContract);
                    }
                }
            } while (cursor.moveToNext());
        }
        return map;
    }
}
