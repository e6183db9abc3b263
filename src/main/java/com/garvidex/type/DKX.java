/*
 * Computes the weighted price MID=(3*CLOSE+LOW+OPEN+HIGH)/6. DKX is the weighted sum of the
 * current MID and the 19 before it, weighted 20 down to 1. The divisor 210 is the sum of those
 * weights, 20*21/2, so DKX stays on the price scale. MADKX averages DKX over M, the first DKX
 * parameter.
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

public class DKX implements Calculator.Calculable {

    static String CODE = "MID:=(3*CLOSE+LOW+OPEN+HIGH)/6;\n" +
            "DKX:(20*MID+19*REF(MID,1)+18*REF(MID,2)+17*REF(MID,3)+\n" +
            "16*REF(MID,4)+15*REF(MID,5)+14*REF(MID,6)+\n" +
            "13*REF(MID,7)+12*REF(MID,8)+11*REF(MID,9)+\n" +
            "10*REF(MID,10)+9*REF(MID,11)+8*REF(MID,12)+\n" +
            "7*REF(MID,13)+6*REF(MID,14)+5*REF(MID,15)+\n" +
            "4*REF(MID,16)+3*REF(MID,17)+2*REF(MID,18)+REF(MID,19))/210;\n" +
            "MADKX:MA(DKX,M);\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // Only the MADKX window is configurable. The 20-bar weighting is fixed in the script.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.DKX);
        data.put("M", new ParamEntry(ints[0]));


        return CalcRuntime.run(CODE, data);
    }
}
