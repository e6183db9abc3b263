/*
 * Holds a classification as an array of second-level names plus a SparseArray from int keys to
 * lists of third-level names, converted to and from JSON text through GsonHelper.
 */
package com.quaroza.quote.data;

import android.util.SparseArray;

import base.stock.tools.GsonHelper;

import java.util.List;

/**
 * description:美股ETF产品
 */
public class ETFClassify {

    /**
     * 二级目录名字
     */
    private String[] secondLevelNameList;
    /**
     * 三级目录名字
     */
    private SparseArray<List<String>> thirdLevelNameArray;

    /**
     * Static and taking the instance as its argument, so it doesn't override Object.toString;
     * calling toString() on an instance still gives the inherited Object form, not JSON.
     */
    public static String toString(ETFClassify etfClassify) {
        return GsonHelper.toJson(etfClassify);
    }

    public static ETFClassify fromJson(String json) {
        return GsonHelper.fromJson(json, ETFClassify.class);
    }

    public String[] getSecondLevelNameList() {
        return secondLevelNameList;
    }

    public void setSecondLevelNameList(String[] secondLevelNameList) {
        this.secondLevelNameList = secondLevelNameList;
    }

    public SparseArray<List<String>> getThirdLevelNameArray() {
        return thirdLevelNameArray;
    }

    public void setThirdLevelNameArray(SparseArray<List<String>> thirdLevelNameArray) {
        this.thirdLevelNameArray = thirdLevelNameArray;
    }
}
