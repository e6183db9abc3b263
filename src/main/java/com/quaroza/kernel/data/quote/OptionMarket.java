/*
 * Decodes option quotes in bulk from a JSON array, assigns each entry a region from its symbol and
 * the OPT security type, and reports quote time from its own latestTimestamp field.
 */
package com.quaroza.kernel.data.quote;

import base.stock.data.Region;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class OptionMarket extends StockMarket {

    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<OptionMarket>>(){}.getType();

    long latestTimestamp;


    public static List<OptionMarket> listFromJson(JsonArray items){
        if(items != null){
            List<OptionMarket> optionMarkets = GsonHelper.fromJson(items.toString(), TYPE_TOKEN_LIST);
            if(!CollectionUtil.isEmpty(optionMarkets)){
                StreamSupport.stream(optionMarkets).forEach(optionMarket-> {
                    // Symbols ending in .HK get the HK region, and every other symbol is treated
                    // as US.
                    if(optionMarket.symbol.endsWith(".HK"))
                        optionMarket.setRegion(Region.HK);
                    else
                        optionMarket.setRegion(Region.US);
                    optionMarket.setSecType(SecType.OPT);

                });
            }
            return optionMarkets;
        }
        // A null array gives null; otherwise the list Gson produced is returned, left unchanged
        // when empty.
        return null;
    }

    public OptionMarket(String symbol){
        super(symbol);
    }

    /**
     * Overrides the inherited quote time with latestTimestamp, which is 0 until it is set.
     */
    @Override
    public long getQuoteTime() {
        return latestTimestamp;
    }
}
