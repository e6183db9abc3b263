/*
 * A paper-trading reward that GsonHelper fills into private fields, readable only through getters;
 * whole reward lists go to and from JSON through one shared ArrayList type.
 */
package base.stock.tiger.trade.data.virtual;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import base.stock.tools.GsonHelper;

/**
 * A paper-trading reward: status 0 not reached yet, 1 ready to be received, 2 received.
 */
public class VirtualReward {
    private int id;
    private String reward;
    private String description;
    private int status;

    private static final Type LIST_TYPE = new TypeToken<ArrayList<VirtualReward>>() {
    }.getType();

    /**
     * Null or empty text gives null rather than an empty list.
     */
    public static List<VirtualReward> listFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, LIST_TYPE);
    }

    /**
     * This static method takes a list and serialises it to JSON; it is not an override of
     * Object.toString.
     */
    public static String toString(List<VirtualReward> rewards) {
        return GsonHelper.toJson(rewards, LIST_TYPE);
    }

    public int getId() {
        return id;
    }

    public String getReward() {
        return reward;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        // The status is one of 0, 1 or 2, as the class comment lists them.
        return status;
    }
}
