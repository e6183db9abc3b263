package com.torteren.lib_api.result;

/**
 * Unannotated, so the field names are the keys. data is null when absent.
 */
public class StockIsExistResult {
    /**
     * code : 200
     * data : true
     * message : 股票是否存在
     */

    public int code;
    public Boolean data;
    public String message;
}
