/*
 * Produces five moving averages of LOW, evaluated by CalcRuntime. Their lengths M1 through M5
 * come, in order, from the first five values of the LMA parameter array.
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

public class LMA implements Calculator.Calculable {
    static String CODE = "LMA1:MA(LOW,M1);\n"
            + "LMA2:MA(LOW,M2);\n"
            + "LMA3:MA(LOW,M3);\n"
            + "LMA4:MA(LOW,M4);\n"
            + "LMA5:MA(LOW,M5);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // LMA - 低价均线
        int[] lmas = GarviDexProvider.getInstance().getIndexParam(IndexType.LMA);
        // The array must hold at least five values, or indexing throws
        // ArrayIndexOutOfBoundsException; any existing M1 to M5 keys in vars are overwritten.
        vars.put("M1", new ParamEntry(lmas[0]));
        vars.put("M2", new ParamEntry(lmas[1]));
        vars.put("M3", new ParamEntry(lmas[2]));
        vars.put("M4", new ParamEntry(lmas[3]));
        vars.put("M5", new ParamEntry(lmas[4]));

        return CalcRuntime.run(CODE, vars);
    }

}
