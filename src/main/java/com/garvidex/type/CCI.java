/*
 * Computes CCI from the typical price (HIGH+LOW+CLOSE)/3. It compares that price with its N-bar
 * average, scaled by 0.015 times the mean deviation. N is the first CCI parameter.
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

public class CCI implements Calculator.Calculable {

    static String CODE = "TYP := (HIGH + LOW + CLOSE)/3;\n" +
            "CCI:(TYP-MA(TYP,N))/(0.015*AVEDEV(TYP,N));";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.CCI);
        data.put("N", new ParamEntry(ints[0]));

        return CalcRuntime.run(CODE, data);
    }

}
