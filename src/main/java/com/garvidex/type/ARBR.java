/*
 * Computes AR and BR from price sums over a window taken from the first ARBR parameter. The
 * parameter is added to the series map under M1, and both formulas use that same window.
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

public class ARBR implements Calculator.Calculable {

    static String CODE = "AR:SUM(HIGH-OPEN,M1)/SUM(OPEN-LOW,M1)*100;\n" +
            "BR:SUM(MAX(0,HIGH-REF(CLOSE,1)),M1)/SUM(MAX(0,REF(CLOSE,1)-LOW),M1)*100;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // An empty parameter array throws ArrayIndexOutOfBoundsException on the next line.
        // Calculator catches that and resets the ARBR parameters.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.ARBR);
        data.put("M1", new ParamEntry(ints[0]));

        return CalcRuntime.run(CODE, data);
    }
}
