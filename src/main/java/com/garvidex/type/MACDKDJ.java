/*
 * Combines a MACD and a KDJ calculation in one formula run. calculate draws N1 to N3 from the MACD
 * parameters and N, M1 and M2 from the KDJ parameters. Both parts therefore use the same provider
 * settings as the separate MACD and KDJ calculators.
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

public class MACDKDJ implements Calculator.Calculable {
    /**
     * Unlike the MACD formula, DIF here is scaled by 100, and the MACD bar is DIF minus DEA
     * without doubling.
     */
    static String CODE = "DIF:(EMA(CLOSE,N1)-EMA(CLOSE,N2))*100;\n"
            + "DEA:EMA(DIF,N3);\n"
            + "MACD:(DIF-DEA),COLORSTICK;"
            + "RSV:=(CLOSE-LLV(LOW,N))/(HHV(HIGH,N)-LLV(LOW,N))*100;\n"
            + "K:SMA(RSV,M1,1);\n"
            + "D:SMA(K,M2,1);\n"
            + "J:3*K-2*D;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // MACD
        int[] macds = GarviDexProvider.getInstance().getIndexParam(IndexType.MACD);
        vars.put("N1", new ParamEntry(macds[0]));
        vars.put("N2", new ParamEntry(macds[1]));
        vars.put("N3", new ParamEntry(macds[2]));

        // KDJ- 随机指标
        int[] kdjs = GarviDexProvider.getInstance().getIndexParam(IndexType.KDJ);
        vars.put("N", new ParamEntry(kdjs[0]));
        vars.put("M1", new ParamEntry(kdjs[1]));
        vars.put("M2", new ParamEntry(kdjs[2]));

        return CalcRuntime.run(CODE, vars);
    }

}
