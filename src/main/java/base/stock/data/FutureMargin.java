package base.stock.data;

import java.io.Serializable;

import base.stock.tools.GsonHelper;

/** The margin data of a futures contract (read by Gson; the pages only check that it arrived). */
public class FutureMargin implements Serializable {

    public static FutureMargin fromJson(String json) {
        return GsonHelper.fromJson(json, FutureMargin.class);
    }
}
