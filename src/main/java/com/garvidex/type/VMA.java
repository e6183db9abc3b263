/*
 * Produces five moving averages, M1 to M5 bars long, of VV, the mean of OPEN, HIGH, LOW and CLOSE.
 * The lengths are the first five values of the VMA parameter array.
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

public class VMA implements Calculator.Calculable {
    /**
     * For a bar with OPEN 10, HIGH 12, LOW 8 and CLOSE 10, VV is 40/4 = 10.
     */
    static String CODE = "VV:=(HIGH+OPEN+LOW+CLOSE)/4;\n"
            + "VMA1:MA(VV,M1);\n"
            + "VMA2:MA(VV,M2);\n"
            + "VMA3:MA(VV,M3);\n"
            + "VMA4:MA(VV,M4);\n"
            + "VMA5:MA(VV,M5);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // VMA- 类平均均线
        int[] vmas = GarviDexProvider.getInstance().getIndexParam(IndexType.VMA);
        vars.put("M1", new ParamEntry(vmas[0]));
        vars.put("M2", new ParamEntry(vmas[1]));
        vars.put("M3", new ParamEntry(vmas[2]));
        vars.put("M4", new ParamEntry(vmas[3]));
        vars.put("M5", new ParamEntry(vmas[4]));

        return CalcRuntime.run(CODE, vars);
    }
}
