package com.garvidex.type;

import com.garvidex.IndexType;

/**
 * EMA lines over CLOSE, one per checked period: line i is named EMA and its period (e.g. EMA5) and
 * uses parameter Ni.
 */
public class EMA extends CheckableIndex {

    @Override
    String getBaseCode() {
        return "EMA$NUM:EMA(CLOSE,NNUM);\n";
    }

    @Override
    IndexType getIndexType() {
        return IndexType.EMA;
    }
}
