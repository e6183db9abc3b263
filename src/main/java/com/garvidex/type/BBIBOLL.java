/*
 * Builds the BBI line from fixed periods 3, 6, 12 and 24, then draws bands around it. The band
 * window is N, the first parameter, and the width multiplier is M, the second.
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

public class BBIBOLL implements Calculator.Calculable {


    static String CODE = "CV:=CLOSE;\n" +
            "BBIBOLL:(MA(CV,3)+MA(CV,6)+MA(CV,12)+MA(CV,24))/4;\n" +
            "UPR:BBIBOLL+M*STD(BBIBOLL,N);\n" +
            "DWN:BBIBOLL-M*STD(BBIBOLL,N);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // The order matters: params[0] is the standard-deviation window and params[1] the
        // multiplier. Because ParamEntry is built from int, the multiplier can only be a whole
        // number.
        int[] params = GarviDexProvider.getInstance().getIndexParam(IndexType.BBIBOLL);
        data.put("N", new ParamEntry(params[0]));
        data.put("M", new ParamEntry(params[1]));
        return CalcRuntime.run(CODE, data);
    }
}
