/*
 * Compares each bar's high and low with the previous bar's typical price, summed over N bars. It
 * then draws three averages of that ratio. Each average is shifted back by M/2.5+1 bars, so M1=10
 * shifts MA1 by 5.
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

public class CR implements Calculator.Calculable {


    static String CODE = "MID:=(HIGH+LOW+CLOSE)/3;\n" +
            "CR:SUM(MAX(0,HIGH-REF(MID,1)),N)/SUM(MAX(0,REF(MID,1)-LOW),N)*100;\n" +
            "MA1:REF(MA(CR,M1),M1/2.5+1);\n" +
            "MA2:REF(MA(CR,M2),M2/2.5+1);\n" +
            "MA3:REF(MA(CR,M3),M3/2.5+1);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // Takes the values in order: N, then M1, M2 and M3. Fewer than four values throws
        // ArrayIndexOutOfBoundsException, which Calculator handles by resetting the CR parameters.
        int[] params = GarviDexProvider.getInstance().getIndexParam(IndexType.CR);
        data.put("N", new ParamEntry(params[0]));
        data.put("M1", new ParamEntry(params[1]));
        data.put("M2", new ParamEntry(params[2]));
        data.put("M3", new ParamEntry(params[3]));


        return CalcRuntime.run(CODE, data);
    }
}
