/*
 * Derives a box from PEAK and TROUGH of the close with period N, pulling the top down 2% and the
 * bottom up 2%, and reports the box height as a percentage of the bottom.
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
 * 箱体
 */
public class XT implements Calculator.Calculable {
    //过滤2%？
    static String CODE =
            "【箱顶】:PEAK(CLOSE,N,1)*0.98;\n" +
                    "【箱底】:TROUGH(CLOSE,N,1)*1.02;\n" +
                    "【箱高】:100*(【箱顶】-【箱底】)/【箱底】,NODRAW;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> table) {
        int[] param = GarviDexProvider.getInstance().getIndexParam(
                IndexType.XT);
        // Peak 20 and trough 10 give top 19.6, bottom 10.2 and height 100*9.4/10.2, about 92.2;
        // that third output is flagged NODRAW.
        table.put("N", new ParamEntry(param[0]));
        return CalcRuntime.run(CODE, table);
    }
}
