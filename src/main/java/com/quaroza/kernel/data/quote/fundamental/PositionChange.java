/*
 * Wraps a list of dated position changes together with their unit, both read from a "fund" object
 * in JSON. Parsing never throws: a failure yields an instance whose list and unit are null.
 */
package com.quaroza.kernel.data.quote.fundamental;

import base.stock.tools.GsonHelper;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionChange {

    private String Unit;
    private List<PositionChangeBean> positionChangeList;

    public PositionChange(List<PositionChangeBean> positionChangeList, String unit) {
        this.positionChangeList = positionChangeList;
        this.Unit = unit;
    }

    public List<PositionChangeBean> getPositionChangeList() {
        return positionChangeList;
    }

    public void setPositionChangeList(List<PositionChangeBean> positionChangeList) {
        this.positionChangeList = positionChangeList;
    }

    public String getUnit() {
        return Unit;
    }

    public static PositionChange fromJson(String json) {
        // The path runs from the root object to "fund", then to its "positionChange" array, which
        // is turned back into a string and parsed by Gson. The unit comes from the "unit" field of
        // fund.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject fund = jsonObject.optJSONObject("fund");
            JSONArray positionChange = fund.optJSONArray("positionChange");
            List<PositionChangeBean> changeList = PositionChangeBean.listFromJson(positionChange.toString());
            return new PositionChange(changeList, fund.getString("unit"));
        }catch (Exception e) {
            return new PositionChange(null, null);
        }

    }

    public static class PositionChangeBean {
        /**
         * Generic list type shared by both listFromJson overloads.
         */
        private final static Type TYPE_LIST = (new TypeToken<ArrayList<PositionChangeBean>>() {
        }).getType();
        private String date;
        private double change;

        public double getChange() {
            return change;
        }

        public void setChange(double change) {
            this.change = change;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public static List<PositionChangeBean> listFromJson(JsonElement jsonElement) {
            return GsonHelper.fromJson(jsonElement, TYPE_LIST);
        }

        public static List<PositionChangeBean> listFromJson(String json) {
            return GsonHelper.fromJson(json, TYPE_LIST);
        }
    }


}
