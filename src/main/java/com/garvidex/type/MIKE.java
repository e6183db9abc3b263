/*
 * Derives six bands from three inputs. HLC is the previous bar's N-bar average of the typical
 * price; HV and LV are 3-bar EMAs of the N-bar highest HIGH and lowest LOW. calculate supplies
 * only N, from the MIKE parameters.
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

public class MIKE implements Calculator.Calculable {
    /**
     * The 3-bar smoothing length is fixed inside the formula and is not taken from the parameters.
     */
    static String CODE = "HLC:=REF(MA((HIGH+LOW+CLOSE)/3,N),1);\n"
            + "HV:=EMA(HHV(HIGH,N),3);\n"
            + "LV:=EMA(LLV(LOW,N),3);\n"
            + "STOR:EMA(2*HV-LV,3);\n"
            + "MIDR:EMA(HLC+HV-LV,3);\n"
            + "WEKR:EMA(HLC*2-LV,3);\n"
            + "WEKS:EMA(HLC*2-HV,3);\n"
            + "MIDS:EMA(HLC-HV+LV,3);\n"
            + "STOS:EMA(2*LV-HV,3);";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // MIKE- 麦克支撑压力
        int[] mikes = GarviDexProvider.getInstance().getIndexParam(IndexType.MIKE);
        vars.put("N", new ParamEntry(mikes[0]));

        return CalcRuntime.run(CODE, vars);
    }
}
