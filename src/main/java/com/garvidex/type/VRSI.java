/*
 * Produces three lines that differ only in smoothing length, each comparing the positive part of
 * the bar-to-bar volume change with its absolute size, both SMA-smoothed over N1, N2 or N3, then
 * times 100.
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
 * 相对量强弱指标
 */
public class VRSI implements Calculator.Calculable {
    static String CODE =
            "LC:=REF(VOL,1);\n" +
                    "RSI1:SMA(MAX(VOL-LC,0),N1,1)/SMA(ABS(VOL-LC),N1,1)*100;\n" +
                    "RSI2:SMA(MAX(VOL-LC,0),N2,1)/SMA(ABS(VOL-LC),N2,1)*100;\n" +
                    "RSI3:SMA(MAX(VOL-LC,0),N3,1)/SMA(ABS(VOL-LC),N3,1)*100;\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        int[] param = GarviDexProvider.getInstance().getIndexParam(
                IndexType.VRSI);
        // param needs at least three entries; indexes 0, 1 and 2 become N1, N2 and N3 in that
        // order, feeding RSI1, RSI2 and RSI3.
        table.put("N1", new ParamEntry(param[0]));
        table.put("N2", new ParamEntry(param[1]));
        table.put("N3", new ParamEntry(param[2]));
        return CalcRuntime.run(CODE, table);
    }
}
