/*
 * Builds a channel from close times volume over volume, EMA-smoothed at 3, 6, 12 and 24 bars,
 * averaged, smoothed over N and set 6% above and below; a second pair scales a 9-bar close EMA by
 * 1.14 and 0.86 and smooths over 5.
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
 * 薛斯通道(XSTD)
 */
public class XS implements Calculator.Calculable {
    static String CODE =
            "VAR2:=CLOSE*VOL;\n" +
                    "VAR3:=EMA((EMA(VAR2,3)/EMA(VOL,3)+EMA(VAR2,6)/EMA(VOL,6)+EMA(VAR2,12)/EMA(VOL,12)+EMA(VAR2,24)/EMA(VOL,24))/4,N);\n" +
                    "SUP:1.06*VAR3;\n" +
                    "SDN:VAR3*0.94;\n" +
                    "VAR4:=EMA(CLOSE,9);\n" +
                    "LUP:EMA(VAR4*1.14,5);\n" +
                    "LDN:EMA(VAR4*0.86,5);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        int[] param = GarviDexProvider.getInstance().getIndexParam(
                IndexType.XS);
        // Only N is configurable, the other periods being fixed in CODE; VAR3 of 50 gives SUP 53
        // and SDN 47.
        table.put("N", new ParamEntry(param[0]));
        return CalcRuntime.run(CODE, table);
    }
}
