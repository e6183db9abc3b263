/*
 * Computes the directional lines: PDI and MDI compare up and down moves with the true range, each
 * summed over N bars. ADX is the M-bar average of their normalised gap, and ADXR averages ADX with
 * its value M bars earlier.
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

public class DMI implements Calculator.Calculable {

    static String DMI = "TR := SUM(MAX(MAX(HIGH-LOW,ABS(HIGH-REF(CLOSE,1))),ABS(LOW-REF(CLOSE,1))),N);\n" +
            "HD := HIGH-REF(HIGH,1);\n" +
            "LD := REF(LOW,1)-LOW;\n" +
            "DMP:= SUM(IF(HD>0 AND HD>LD,HD,0),N);\n" +
            "DMM:= SUM(IF(LD>0 AND LD>HD,LD,0),N);\n" +
            "PDI:DMP*100/TR;\n" +
            "MDI:DMM*100/TR;\n" +
            "ADX:MA(ABS(MDI-PDI)/(MDI+PDI)*100,M);\n" +
            "ADXR:(ADX+REF(ADX,M))/2;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> data) {
        // The order matters: ints[0] is the N summing window and ints[1] the M smoothing window.
        int[] ints = GarviDexProvider.getInstance().getIndexParam(IndexType.DMI);
        data.put("N", new ParamEntry(ints[0]));
        data.put("M", new ParamEntry(ints[1]));

        return CalcRuntime.run(DMI, data);
    }
}
