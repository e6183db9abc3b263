package com.quaroza.kernel.data;

/**
 * The crypto part of a holding: the contract the crypto position is traded as (e.g. with the
 * quote currency), used instead of the holding's own contract.
 */
public class CCResp {

    private IBContract contract;

    public IBContract getContract() {
        return contract;
    }

    public void setContract(IBContract contract) {
        this.contract = contract;
    }
}
