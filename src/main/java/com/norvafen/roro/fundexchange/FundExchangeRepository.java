/*
 * Wraps each fund-exchange call of CommonService in an Observable that turns the backend reply
 * into rates, an available amount, orders, an order page, cash assets or note text. Each public
 * method sends one request, composes the two RxAdapter transformers, then maps the reply.
 * JsonObject replies first pass through requireSuccess, which throws on a nonzero code and returns
 * the payload; helpers then read that payload whether it comes as an array, an object holding list
 * or data, or a bare value. The service and one Gson instance are the only shared state, and the
 * calls need no particular order.
 */
package com.norvafen.roro.fundexchange;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torteren.lib_api.entity.bean.account.PaymentsBean;
import com.torteren.lib_api.http.RxAdapter;
import com.torteren.lib_api.manager.RetrofitManager;
import com.torteren.lib_api.result.TigerAccountAssetsResult;
import com.torteren.lib_api.serive.CommonService;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资金兑换仓库：把后端接口收敛到一个入口里。
 */
public class FundExchangeRepository {

    /**
     * Set once by a constructor; the public constructor takes it from the RetrofitManager
     * singleton.
     */
    private final CommonService service;
    private final Gson gson = new Gson();

    public FundExchangeRepository() {
        this(RetrofitManager.getInstance().getCommonService());
    }

    /**
     * Package-private, so code in the same package can supply another CommonService in place of
     * the singleton's.
     */
    FundExchangeRepository(CommonService service) {
        this.service = service;
    }

    public Observable<List<FundExchangeRate>> fetchRates() {
        return service.getFundExchangeRates()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, List<FundExchangeRate>>() {
                    @Override
                    public List<FundExchangeRate> apply(JsonObject response) {
                        JsonElement data = requireSuccess(response);
                        // The payload may be a bare array or an object wrapping one under list or
                        // data; any other shape gives an empty list rather than an error.
                        JsonArray array = extractArray(data);
                        List<FundExchangeRate> rates = new ArrayList<>();
                        for (JsonElement element : array) {
                            FundExchangeRate rate = gson.fromJson(element, FundExchangeRate.class);
                            // Only entries that FundExchangeDisplayRules.isUsdHkdPair accepts are
                            // kept; the rest of the reply is dropped.
                            if (FundExchangeDisplayRules.isUsdHkdPair(rate)) {
                                rates.add(rate);
                            }
                        }
                        return rates;
                    }
                });
    }

    public Observable<BigDecimal> fetchAvailable(String fromCode) {
        return service.getFundExchangeAvailable(fromCode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, BigDecimal>() {
                    @Override
                    public BigDecimal apply(JsonObject response) {
                        JsonElement data = requireSuccess(response);
                        // Keys are tried left to right and the first present, non-null one wins.
                        // For example, {"available_cash":"1,200.50","amount":5} gives 1200.50,
                        // since available is absent. A bare payload such as "300" is parsed
                        // directly, and an unreadable one gives zero.
                        return firstNumber(data, "available", "available_cash", "availableCash", "amount", "money", "cash");
                    }
                });
    }

    public Observable<FundExchangeRate> fetchLatestRate(final String fromCode, final String toCode) {
        return service.getFundExchangeLatestRate(fromCode, toCode)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, FundExchangeRate>() {
                    @Override
                    public FundExchangeRate apply(JsonObject response) {
                        JsonElement data = requireSuccess(response);
                        FundExchangeRate rate = latestRateFromData(data);
                        // When the reply leaves either currency blank, the codes from the request
                        // fill it in, so the result still names the pair that was asked for.
                        if (rate.code == null || rate.code.trim().isEmpty()) {
                            rate.code = fromCode;
                        }
                        if (rate.exchangeCode == null || rate.exchangeCode.trim().isEmpty()) {
                            rate.exchangeCode = toCode;
                        }
                        return rate;
                    }
                });
    }

    public Observable<FundExchangeOrder> fetchCheckingOrder() {
        return service.getCheckingFundExchangeOrder()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, FundExchangeOrder>() {
                    @Override
                    public FundExchangeOrder apply(JsonObject response) {
                        JsonElement data = requireSuccess(response);
                        // When no order exists the result is an empty FundExchangeOrder, not null,
                        // so subscribers get a value either way.
                        return orderFromData(data);
                    }
                });
    }

    public Observable<FundExchangeOrder> addOrder(int purpose, String fromCode, String toCode, BigDecimal fromAmount) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("purpose", purpose);
        body.put("from_currency", fromCode);
        body.put("to_currency", toCode);
        body.put("from_amount", FundExchangeDisplayRules.plainMoney(fromAmount));
        return service.addFundExchangeOrder(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, FundExchangeOrder>() {
                    @Override
                    public FundExchangeOrder apply(JsonObject response) {
                        // If the backend answers with a bare id, the returned order has only its
                        // id set.
                        return orderFromData(requireSuccess(response));
                    }
                });
    }

    public Observable<Boolean> cancelOrder(int id) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", id);
        return service.cancelFundExchangeOrder(body)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, Boolean>() {
                    @Override
                    public Boolean apply(JsonObject response) {
                        // The true value only marks success; a failed call reaches the subscriber
                        // as the exception from requireSuccess, never as false.
                        requireSuccess(response);
                        return true;
                    }
                });
    }

    public Observable<FundExchangeOrder> fetchOrder(int id) {
        return service.getFundExchangeOrder(id)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, FundExchangeOrder>() {
                    @Override
                    public FundExchangeOrder apply(JsonObject response) {
                        return orderFromData(requireSuccess(response));
                    }
                });
    }

    public Observable<FundExchangeOrderPage> fetchOrders(int pageIndex, int pageSize, String orderNo, String startDate,
            String endDate) {
        // The service takes orderNo last, after the dates, unlike this method's own parameter
        // order.
        return service.getFundExchangeOrders(pageIndex, pageSize, startDate, endDate, orderNo)
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<JsonObject, FundExchangeOrderPage>() {
                    @Override
                    public FundExchangeOrderPage apply(JsonObject response) {
                        JsonElement data = requireSuccess(response);
                        // The total is read only when the payload is an object; an array payload
                        // gives a total of 0.
                        int total = readInt(data, "total");
                        JsonArray array = extractArray(data);
                        List<FundExchangeOrder> orders = new ArrayList<>();
                        for (JsonElement element : array) {
                            FundExchangeOrder order = gson.fromJson(element, FundExchangeOrder.class);
                            // Gson returns null for a JSON null element, and such elements are
                            // skipped.
                            if (order != null) {
                                orders.add(order);
                            }
                        }
                        return new FundExchangeOrderPage(total, orders);
                    }
                });
    }

    public Observable<List<FundExchangeCashAsset>> fetchCashAssets() {
        return service.getTigerAccountAssets()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<TigerAccountAssetsResult, List<FundExchangeCashAsset>>() {
                    @Override
                    public List<FundExchangeCashAsset> apply(TigerAccountAssetsResult response) {
                        List<FundExchangeCashAsset> assetList = new ArrayList<>();
                        // A reply is used only when its code is exactly 0 and it has at least one
                        // asset entry; anything else yields an empty list instead of an error.
                        if (response == null
                                || response.code == null
                                || response.code != 0
                                || response.data == null
                                || response.data.assets == null
                                || response.data.assets.isEmpty()) {
                            return assetList;
                        }

                        // Only the first assets entry is read; any further entries are ignored.
                        TigerAccountAssetsResult.Data.Assets assets = response.data.assets.get(0);
                        if (assets.assetsByCurrency == null) {
                            return assetList;
                        }

                        for (TigerAccountAssetsResult.Data.Assets.AssetsByCurrency assetsByCurrency : assets.assetsByCurrency) {
                            assetList.add(new FundExchangeCashAsset(
                                    assetsByCurrency.currency,
                                    toBigDecimal(assetsByCurrency.cashBalance),
                                    toBigDecimal(assetsByCurrency.availableCash)
                            ));
                        }
                        return assetList;
                    }
                });
    }

    public Observable<String> fetchExchangeNotes(final String language) {
        return service.getPayments()
                .compose(RxAdapter.schedulersTransformer())
                .compose(RxAdapter.exceptionTransformer())
                .map(new Function<PaymentsBean, String>() {
                    @Override
                    public String apply(PaymentsBean payments) {
                        // The notes text and the choice of language are decided entirely by
                        // FundExchangeDisplayRules.exchangeNotes.
                        return FundExchangeDisplayRules.exchangeNotes(payments, language);
                    }
                });
    }

    /**
     * A missing or JSON-null code counts as 0, which means success. The payload is taken from data
     * first, then res, then the whole response. For example, {"code":0,"res":[1]} returns [1], and
     * {"code":0} returns the response itself.
     */
    private JsonElement requireSuccess(JsonObject response) {
        if (response == null) {
            throw new IllegalStateException("网络请求失败");
        }
        int code = response.has("code") && !response.get("code").isJsonNull()
                ? response.get("code").getAsInt()
                : 0;
        if (code != 0) {
            // Any nonzero code turns into an IllegalStateException, so failures travel down the
            // Observable's error path.
            throw new IllegalStateException(errorMessage(response));
        }
        if (response.has("data")) {
            return response.get("data");
        }
        if (response.has("res")) {
            return response.get("res");
        }
        return response;
    }

    /**
     * Called only after a nonzero code was read, so the code field exists here. Preference goes to
     * tip, then message, then the code's own text. For example, {"code":1001} yields "1001".
     */
    private String errorMessage(JsonObject response) {
        String tip = readString(response, "tip");
        if (!tip.isEmpty()) {
            return tip;
        }
        String message = readString(response, "message");
        if (!message.isEmpty()) {
            return message;
        }
        return readString(response, "code");
    }

    private JsonArray extractArray(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return new JsonArray();
        }
        if (data.isJsonArray()) {
            return data.getAsJsonArray();
        }
        if (data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            // list is checked before data, so an object holding both arrays yields list.
            if (object.has("list") && object.get("list").isJsonArray()) {
                return object.getAsJsonArray("list");
            }
            if (object.has("data") && object.get("data").isJsonArray()) {
                return object.getAsJsonArray("data");
            }
        }
        return new JsonArray();
    }

    /**
     * An array, or an object's list array, gives its first element, and an empty one gives a blank
     * order. A plain object is mapped whole. A primitive is taken as the order id: 57 gives an
     * order with id 57, and a non-integer gives id 0.
     */
    private FundExchangeOrder orderFromData(JsonElement data) {
        if (data == null || data.isJsonNull()) {
            return new FundExchangeOrder();
        }
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            return array.size() == 0 ? new FundExchangeOrder() : gson.fromJson(array.get(0), FundExchangeOrder.class);
        }
        if (data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            if (object.has("list") && object.get("list").isJsonArray()) {
                JsonArray array = object.getAsJsonArray("list");
                return array.size() == 0 ? new FundExchangeOrder() : gson.fromJson(array.get(0), FundExchangeOrder.class);
            }
            return gson.fromJson(object, FundExchangeOrder.class);
        }
        if (data.isJsonPrimitive()) {
            FundExchangeOrder order = new FundExchangeOrder();
            try {
                order.id = data.getAsInt();
            } catch (Exception ignored) {
                order.id = 0;
            }
            return order;
        }
        return new FundExchangeOrder();
    }

    /**
     * Searches for the rate in a fixed order: an object with a rate key first, then a nested data
     * element, then the first element of a list array, each handled by recursion. A primitive
     * payload is parsed as the rate itself.
     */
    private FundExchangeRate latestRateFromData(JsonElement data) {
        FundExchangeRate rate = new FundExchangeRate();
        if (data == null || data.isJsonNull()) {
            rate.rate = BigDecimal.ZERO;
            return rate;
        }
        if (data.isJsonPrimitive()) {
            rate.rate = toBigDecimal(data.getAsString());
            return rate;
        }
        if (data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            if (object.has("rate") || object.has("exchange_rate") || object.has("exchangeRate")) {
                rate = gson.fromJson(object, FundExchangeRate.class);
                // The rate field is read again after Gson mapping, so that any of the three key
                // spellings and comma-formatted text end up in rate. For example,
                // {"exchange_rate":"7,8"} has its comma stripped and gives 78.
                rate.rate = firstNumber(object, "rate", "exchange_rate", "exchangeRate");
                return rate;
            }
            if (object.has("data")) {
                return latestRateFromData(object.get("data"));
            }
            if (object.has("list") && object.get("list").isJsonArray()) {
                JsonArray array = object.getAsJsonArray("list");
                // An empty list returns the freshly built rate without setting its rate field.
                return array.size() == 0 ? rate : latestRateFromData(array.get(0));
            }
        }
        rate.rate = BigDecimal.ZERO;
        return rate;
    }

    /**
     * The payload can be a bare value or an object. For an object, the first key with a non-null
     * value decides the result, even when that value parses to zero.
     */
    private BigDecimal firstNumber(JsonElement data, String... keys) {
        if (data == null || data.isJsonNull()) {
            return BigDecimal.ZERO;
        }
        if (data.isJsonPrimitive()) {
            return toBigDecimal(data.getAsString());
        }
        if (data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            for (String key : keys) {
                if (object.has(key) && !object.get(key).isJsonNull()) {
                    return toBigDecimal(object.get(key).getAsString());
                }
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Returns 0 when the payload is not an object or the key is absent or null.
     */
    private int readInt(JsonElement data, String key) {
        if (data != null && data.isJsonObject()) {
            JsonObject object = data.getAsJsonObject();
            if (object.has(key) && !object.get(key).isJsonNull()) {
                return object.get(key).getAsInt();
            }
        }
        return 0;
    }

    /**
     * Returns an empty string, never null, so callers can test isEmpty directly.
     */
    private String readString(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return "";
        }
        return object.get(key).getAsString();
    }

    private BigDecimal toBigDecimal(Double value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than becoming
        // its long binary expansion.
        return BigDecimal.valueOf(value);
    }

    private BigDecimal toBigDecimal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            // Thousands separators are removed before parsing, so "1,234.50" gives 1234.50; any
            // text that still fails to parse gives zero instead of throwing.
            return new BigDecimal(value.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
