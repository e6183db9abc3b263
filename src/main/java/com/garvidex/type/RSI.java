/*
 * Computes three RSI lines over N1, N2 and N3 bars. Each is the SMA of upward moves divided by the
 * SMA of absolute moves, times 100. calculate puts six parameters into vars; N4 to N6 only feed
 * the constant outputs a, b and c.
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

public class RSI implements Calculator.Calculable {
    /**
     * If gains average 2 and absolute moves average 4, the line reads 50.
     */
    static String CODE = "LC:=REF(CLOSE,1);\n"
            + "RSI$1:SMA(MAX(CLOSE-LC,0),N1,1)/SMA(ABS(CLOSE-LC),N1,1)*100;\n"
            + "RSI$2:SMA(MAX(CLOSE-LC,0),N2,1)/SMA(ABS(CLOSE-LC),N2,1)*100;\n"
            + "RSI$3:SMA(MAX(CLOSE-LC,0),N3,1)/SMA(ABS(CLOSE-LC),N3,1)*100;\n"
            + "a:N4;\n"
            + "b:N5;\n"
            + "c:N6;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // RSI- 相对强弱指标
        int[] rsis = GarviDexProvider.getInstance().getIndexParam(IndexType.RSI);
        vars.put("N1", new ParamEntry(rsis[0]));
        vars.put("N2", new ParamEntry(rsis[1]));
        vars.put("N3", new ParamEntry(rsis[2]));
        vars.put("N4", new ParamEntry(rsis[3]));
        vars.put("N5", new ParamEntry(rsis[4]));
        vars.put("N6", new ParamEntry(rsis[5]));

        return CalcRuntime.run(CODE, vars);
    }
}
