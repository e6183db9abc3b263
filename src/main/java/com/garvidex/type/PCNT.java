/*
 * Computes the bar-to-bar percentage change of CLOSE and its M-bar EMA. M is the first value of
 * the PCNT parameters.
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

public class PCNT implements Calculator.Calculable {
    /**
     * The change is divided by the current close: 100 then 110 gives 10/110*100, about 9.09.
     */
    static String CODE = "PCNT:(CLOSE-REF(CLOSE,1))/CLOSE*100;\n"
            + "MAPCNT:EMA(PCNT,M);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // PCNT- 价格涨幅比
        int[] pcnts = GarviDexProvider.getInstance().getIndexParam(IndexType.PCNT);
        vars.put("M", new ParamEntry(pcnts[0]));
        return CalcRuntime.run(CODE, vars);
    }
}
