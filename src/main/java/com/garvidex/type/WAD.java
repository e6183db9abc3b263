/*
 * Sums a per-bar move chosen by whether the close rose, fell or held against the previous close,
 * and outputs that sum together with its M-bar moving average.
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
 * 威廉聚散
 */
public class WAD implements Calculator.Calculable {

    static String CODE =
            "MIDA:=CLOSE-MIN(REF(CLOSE,1),LOW);\n" +
                    "MIDB:=IF(CLOSE<REF(CLOSE,1),CLOSE-MAX(REF(CLOSE,1),HIGH),0);\n" +
                    "WAD:SUM(IF(CLOSE>REF(CLOSE,1),MIDA,MIDB),0);\n" +
                    "MAWAD:MA(WAD,M);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        int[] param = GarviDexProvider.getInstance().getIndexParam(
                IndexType.WAD);
        // Up close adds close minus the lower of prior close and low (prior 10, low 9.5, close
        // 10.4 adds 0.9); down close uses the higher of prior close and high; unchanged adds 0.
        table.put("M", new ParamEntry(param[0]));
        return CalcRuntime.run(CODE, table);
    }
}
