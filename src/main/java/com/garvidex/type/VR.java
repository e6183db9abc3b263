/*
 * Computes an up-volume to down-volume ratio: volume on bars closing above the previous close,
 * summed over M1 bars, divided by the same sum for bars closing at or below it, times 100.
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

/**
 * 成交量比率
 */
public class VR implements Calculator.Calculable {
    static String CODE =
            "LC:=REF(CLOSE,1);\n" +
                    "VR:SUM(IF(CLOSE>LC,VOL,0),M1)/SUM(IF(CLOSE<=LC,VOL,0),M1)*100;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        int[] param = GarviDexProvider.getInstance().getIndexParam(
                IndexType.VR);
        // Writes into the caller's map and replaces any earlier M1; e.g. up-volume of 300 against
        // 200 over M1 bars gives 150.
        table.put("M1", new ParamEntry(param[0]));
        return CalcRuntime.run(CODE, table);
    }
}
