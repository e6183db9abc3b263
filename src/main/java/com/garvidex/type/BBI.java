/*
 * Averages four moving averages of the close. Their periods are the first four BBI parameters,
 * bound as M1 to M4.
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

public class BBI implements Calculator.Calculable {

    static String CODE = "BBI:(MA(CLOSE,M1)+MA(CLOSE,M2)+MA(CLOSE,M3)+MA(CLOSE,M4))/4;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // At least four values are required. With parameters such as [3,6,12,24], M1=3 through
        // M4=24. A shorter array throws ArrayIndexOutOfBoundsException, which makes Calculator
        // reset the BBI parameters.
        int[] params = GarviDexProvider.getInstance().getIndexParam(IndexType.BBI);
        data.put("M1", new ParamEntry(params[0]));
        data.put("M2", new ParamEntry(params[1]));
        data.put("M3", new ParamEntry(params[2]));
        data.put("M4", new ParamEntry(params[3]));
        return CalcRuntime.run(CODE, data);
    }
}
