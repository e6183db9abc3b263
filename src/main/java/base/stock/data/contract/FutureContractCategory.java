/*
 * Groups futures contracts under one product symbol, read as a JSON array through the stored
 * TypeToken, and flattens a list of groups into their contract codes. The nested Symbol carries
 * the product's code, exchange, name and id.
 */
package base.stock.data.contract;

import android.text.TextUtils;

import base.stock.tools.GsonHelper;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FutureContractCategory implements Serializable {

    /**
     * The anonymous TypeToken subclass keeps the ArrayList element type past erasure, so Gson
     * builds FutureContractCategory elements and, through their fields, nested FutureContract and
     * Symbol objects.
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<FutureContractCategory>>() {
    }.getType();

    List<FutureContract> contracts;
    Symbol symbol;

    public List<FutureContract> getContracts() {
        return contracts;
    }

    public void setContracts(List<FutureContract> contracts) {
        this.contracts = contracts;
    }

    public Symbol getSymbol() {
        return symbol;
    }

    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
    }

    /**
     * Skips a null or empty input list, null categories, categories with no contracts, and
     * contracts whose code is null or empty. Order is kept and duplicates are not removed, so
     * groups with codes [A, "", A] and [B] give [A, A, B]. Each contract in a non-empty list must
     * itself be non-null. An empty input yields an empty, never null, list.
     */
    public static List<String> getFutureContractCodes(List<FutureContractCategory> productList) {
        List<String> contractCodeList = new ArrayList<>();

        if (!CollectionUtil.isEmpty(productList)) {
            for (FutureContractCategory category : productList) {
                if (category != null && !CollectionUtil.isEmpty(category.getContracts())) {
                    for (FutureContract item : category.getContracts()) {
                        if (!TextUtils.isEmpty(item.getContractCode())) {
                            contractCodeList.add(item.getContractCode());
                        }
                    }
                }
            }
        }

        return contractCodeList;
    }

    public static List<FutureContractCategory> listFromJson(String json) {
        return GsonHelper.fromJson(json, TYPE_TOKEN_LIST);
    }

    /**
     * Non-static inner class with plain fields filled by Gson; no logic in this file reads them
     * beyond the getters.
     */
    public class Symbol implements Serializable {
        String code;
        String exchangeId;
        String name;
        String symbolId;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(String exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSymbolId() {
            return symbolId;
        }

        public void setSymbolId(String symbolId) {
            this.symbolId = symbolId;
        }
    }
}
