package com.quaroza.quotechart;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import base.stock.data.ChartPeriod;

import com.quaroza.kernel.data.ContractInfo;
import com.quaroza.kernel.data.IBContract;

/**
 * What a time/candle chart combo needs from the screen hosting it: the contract shown, the chart
 * period (the combo sets it when the user switches), the host's context and fragment manager.
 */
public interface TimeCandleChartComboProvider {

    IBContract getIBContract();

    /**
     * The same contract, for callers that read it as the property iBContract.
     */
    default IBContract getiBContract() {
        return getIBContract();
    }

    Context getContext();

    ChartPeriod getCurrentPeriod();

    void setCurrentPeriod(ChartPeriod period);

    /**
     * The contract's trading details, or null when the host has none.
     */
    ContractInfo getContractInfoo();

    boolean isLandScapeMode();

    /**
     * The pull-to-refresh view around the chart, or null; charts block it while dragged.
     */
    ViewGroup getParentPtrView();

    FragmentManager getSupportFragmentManager();
}
