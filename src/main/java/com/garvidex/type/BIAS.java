/*
 * Computes three deviation percentages of the close from its moving average, over periods N1, N2
 * and N3. These are the first three BIAS parameters. Each line is (CLOSE-MA)/MA*100, so a close of
 * 11 over an average of 10 gives 10.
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

/**
 * 乖离率
 */
public class BIAS implements Calculator.Calculable {


    static String CODE = "BIAS1 :(CLOSE-MA(CLOSE,N1))/MA(CLOSE,N1)*100;\n" +
            "BIAS2 :(CLOSE-MA(CLOSE,N2))/MA(CLOSE,N2)*100;\n" +
            "BIAS3 :(CLOSE-MA(CLOSE,N3))/MA(CLOSE,N3)*100;\n";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // Needs three values. The array's order fixes which period belongs to BIAS1, BIAS2 and
        // BIAS3.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.BIAS);
        data.put("N1", new ParamEntry(ints[0]));
        data.put("N2", new ParamEntry(ints[1]));
        data.put("N3", new ParamEntry(ints[2]));

        return CalcRuntime.run(CODE, data);
    }
}
