package com.garvidex.type;

import com.garvidex.IndexType;

/**
 * MA lines over CLOSE, one per checked period: line i is named MA and its period (e.g. MA5) and
 * uses parameter Ni.
 */
public class MA extends CheckableIndex {

    @Override
    String getBaseCode() {
        return "MA$NUM:MA(CLOSE,NNUM);\n";
    }

    @Override
    IndexType getIndexType() {
        return IndexType.MA;
    }
}
