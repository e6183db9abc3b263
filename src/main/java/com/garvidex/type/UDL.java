/*
 * Averages four moving averages of CLOSE over N1 to N4 and smooths the result over M. calculate
 * reads those five lengths in order from the UDL parameters.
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

public class UDL implements Calculator.Calculable {
    /**
     * With moving averages of 10, 11, 12 and 13, UDL is 46/4 = 11.5.
     */
    static String CODE = "UDL:(MA(CLOSE,N1)+MA(CLOSE,N2)+MA(CLOSE,N3)+MA(CLOSE,N4))/4;\n"
            + "MAUDL:MA(UDL,M);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // UDL- UDL
        int[] udls = GarviDexProvider.getInstance().getIndexParam(IndexType.UDL);
        vars.put("N1", new ParamEntry(udls[0]));
        vars.put("N2", new ParamEntry(udls[1]));
        vars.put("N3", new ParamEntry(udls[2]));
        vars.put("N4", new ParamEntry(udls[3]));
        vars.put("M", new ParamEntry(udls[4]));

        return CalcRuntime.run(CODE, vars);
    }

}
