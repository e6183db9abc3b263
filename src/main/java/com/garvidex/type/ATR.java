/*
 * Computes the true range against the previous close, then averages it over N bars, where N is the
 * first ATR parameter. The result has two lines, TR and ATR.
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

public class ATR implements Calculator.Calculable {

    static String CODE = "PRECLOSE:=REF(CLOSE,1);\n" +
            "TR:MAX(MAX(HIGH-LOW,HIGH-PRECLOSE),PRECLOSE-LOW);\n" +
            "ATR:MA(TR,N);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // With no parameters, the next line throws, and Calculator resets the ATR parameters in
        // response.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.ATR);
        data.put("N", new ParamEntry(ints[0]));

        return CalcRuntime.run(CODE, data);
    }
}
