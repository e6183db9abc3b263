package com.quaroza.stock.utils;

import android.text.TextUtils;

import base.stock.tools.TimeUtil;

import java.util.List;

public class XLabelUtils {

    public static void handleDateXLabel(List<String> xAxisLabels) {
        handleDateXLabel(xAxisLabels, "/");
    }

    /**
     * x label has year. only keep at first
     */
    public static void handleDateXLabel(List<String> xAxisLabels, String regex) {


        String dateLabel = "";
        for (int i = 0; i < xAxisLabels.size(); i++) {
            String xlabel = xAxisLabels.get(i);
            // A non-empty label with neither separator must be a numeric timestamp. Long.valueOf
            // throws otherwise.
            if(!TextUtils.isEmpty(xlabel) && !xlabel.contains(regex) && !xlabel.contains("-")){
                xlabel = TimeUtil.toDate(Long.valueOf(xlabel).longValue());
                xAxisLabels.set(i,xlabel);
            }
            if (TextUtils.isEmpty(xlabel)) {
                xAxisLabels.set(i, "");
                continue;
            }
            // The first label with a given 5-character prefix stays whole, and later ones with the
            // same prefix lose it. Labels shorter than 5 characters are taken whole.
            String xDateLabel = xlabel.substring(0, Math.min(5, xlabel.length()));
            if (!xDateLabel.equals(dateLabel)) {
                dateLabel = xDateLabel;
            } else {

                String mdate = xlabel.substring(Math.min(5, xlabel.length()));
                xAxisLabels.set(i, mdate);
            }
        }
    }
}
