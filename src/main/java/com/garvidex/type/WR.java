/*
 * Computes two lines placing the close in the range of the last N1 and N2 bars: 100 times its
 * distance below the highest high, over that high minus the lowest low.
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
 * 威廉指标
 */
public class WR implements Calculator.Calculable {
    static String CODE =
            "WR1:100*(HHV(HIGH,N1)-CLOSE)/(HHV(HIGH,N1)-LLV(LOW,N1));\n" +
                    "WR2:100*(HHV(HIGH,N2)-CLOSE)/(HHV(HIGH,N2)-LLV(LOW,N2));\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        int[] param = GarviDexProvider.getInstance().getIndexParam(
                IndexType.WR);
        // Highest high 12, lowest low 8 and close 11 give 100*(12-11)/(12-8) = 25; a close at the
        // high gives 0.
        table.put("N1", new ParamEntry(param[0]));
        table.put("N2", new ParamEntry(param[1]));
        return CalcRuntime.run(CODE, table);
    }
}
