/*
 * Computes Bollinger-style bands: MID is the N-bar average of the close, and UPPER and LOWER lie P
 * standard deviations above and below it. With parameters [20,2], N=20 and P=2.
 */
package com.garvidex.type;

import com.garvidex.GarviDexProvider;
import com.garvidex.IndexType;

import mellelia.Entry;
import mellelia.ParamEntry;
import mellelia.ResultEntry;

import java.util.List;
import java.util.Map;

import runtime.CalcRuntime;

public class BOLL implements Calculator.Calculable {


    static String CODE = "MID:MA(CLOSE,N);\n" +
            "UPPER:MID + P*STD(CLOSE,N);\n" +
            "LOWER:MID - P*STD(CLOSE,N);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // A multiplier such as 2 fits here, but no fractional width can pass through this int
        // array.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.BOLL);
        data.put("N", new ParamEntry(ints[0]));
        data.put("P", new ParamEntry(ints[1]));

        return CalcRuntime.run(CODE, data);
    }
}
