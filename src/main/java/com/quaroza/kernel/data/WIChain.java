/*
 * An IBContract whose constructors trim a space-separated symbol down to its first part right
 * after construction.
 */
package com.quaroza.kernel.data;

import base.stock.data.contract.Contract;

public class WIChain extends IBContract {
    public WIChain(String symbol, String name, String market, String secType) {
        super(symbol, name, market, secType);
        parseWIChainKey();
    }

    public WIChain(String symbol, String name, String market, String secType, int halted) {
        super(symbol, name, market, secType);
        setHalted(halted);
        parseWIChainKey();
    }

    /**
     * Only a symbol with exactly one space is changed: "ABC 123" becomes "ABC", while "A B C"
     * stays unchanged. The return value is ignored.
     */
    private Contract parseWIChainKey() {
        String[] split = getSymbol().split(" ");
        if (split.length == 2) {
            setSymbol(split[0]);
        }

        return this;
    }
}
