/*
 * Produces five moving averages of HIGH, evaluated by CalcRuntime. Their lengths M1 through M5
 * come, in order, from the first five values of the HMA parameter array.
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

public class HMA implements Calculator.Calculable {
    static String CODE = "HMA1:MA(HIGH,M1);\n"
            + "HMA2:MA(HIGH,M2);\n"
            + "HMA3:MA(HIGH,M3);\n"
            + "HMA4:MA(HIGH,M4);\n"
            + "HMA5:MA(HIGH,M5);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // HMA - 高价均线
        int[] hmas = GarviDexProvider.getInstance().getIndexParam(IndexType.HMA);
        // The array must hold at least five values, or indexing throws
        // ArrayIndexOutOfBoundsException; any existing M1 to M5 keys in vars are overwritten.
        vars.put("M1", new ParamEntry(hmas[0]));
        vars.put("M2", new ParamEntry(hmas[1]));
        vars.put("M3", new ParamEntry(hmas[2]));
        vars.put("M4", new ParamEntry(hmas[3]));
        vars.put("M5", new ParamEntry(hmas[4]));

        return CalcRuntime.run(CODE, vars);
    }

}
