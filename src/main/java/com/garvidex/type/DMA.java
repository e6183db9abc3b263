/*
 * Computes DDD as the gap between the M1-bar and M2-bar averages of the close, then AMA as the
 * M1-bar average of DDD. M1 is the first DMA parameter and M2 the second.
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

public class DMA implements Calculator.Calculable {

    static String CODE = "DDD:MA(CLOSE,M1) - MA(CLOSE,M2);\n" +
            "AMA:MA(DDD,M1);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // The first value sets both the short average and the AMA window, so changing it moves
        // both lines.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.DMA);
        data.put("M1", new ParamEntry(ints[0]));
        data.put("M2", new ParamEntry(ints[1]));

        return CalcRuntime.run(CODE, data);
    }
}
