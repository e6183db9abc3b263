/*
 * Computes 济安线 as a DMA of the weighted price (2*CLOSE+HIGH+LOW)/4. Its factor AA grows as that
 * price strays from the N-bar average of CLOSE. calculate supplies only N, taken from the JAX
 * parameters.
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

public class JAX implements Calculator.Calculable {
    /**
     * J and X plot only on bars where TMP is at or below 济安线; on other bars DRAWNULL leaves them
     * blank.
     */
    static String CODE = "AA:=ABS((2*CLOSE+HIGH+LOW)/4-MA(CLOSE,N))/MA(CLOSE,N);\n"
            + "济安线:DMA((2*CLOSE+LOW+HIGH)/4,AA),LINETHICK3,COLORMAGENTA;\n"
            + "CC:=(CLOSE/济安线);\n"
            + "MA1:=MA(CC*(2*CLOSE+HIGH+LOW)/4,3);\n"
            + "MAAA:=((MA1-济安线)/济安线)/3;\n"
            + "TMP:=MA1-MAAA*MA1;\n"
            + "J:IF(TMP<=济安线,济安线,DRAWNULL),LINETHICK3,COLORCYAN;\n"
            + "A:TMP,LINETHICK2,COLORYELLOW;\n"
            + "X:IF(TMP<=济安线,TMP,DRAWNULL),LINETHICK2,COLORGREEN;";

    @Override
    public List<ResultEntry> calculate(Map<String, Entry> vars) {
        // JAX- 济安线
        int[] jaxs = GarviDexProvider.getInstance().getIndexParam(IndexType.JAX);
        vars.put("N", new ParamEntry(jaxs[0]));

        return CalcRuntime.run(CODE, vars);
    }
}
