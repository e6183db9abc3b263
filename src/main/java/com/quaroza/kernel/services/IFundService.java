package com.quaroza.kernel.services;

import android.app.Activity;

import com.quaroza.kernel.data.Holding;
import com.quaroza.kernel.data.fund.FundAssetOverviewAndPosition;
import com.quaroza.kernel.data.fund.FundMallData;
import com.quaroza.kernel.data.fund.HomePage;
import com.quaroza.kernel.data.fund.WithdrawalLimit;
import com.quaroza.kernel.ui.IFundPositionAdapter;

import java8.util.concurrent.CompletableFuture;

/**
 * Fund services (overview, positions, regular-investment payment preference) for the other
 * modules (KernelService.getFundService()).
 */
public interface IFundService {
    CompletableFuture<FundMallData<FundAssetOverviewAndPosition>> getFundOverview();

    CompletableFuture<FundMallData<WithdrawalLimit>> autoSweepStatus();

    CompletableFuture<FundMallData<HomePage>> getMainHomeFund();

    IFundPositionAdapter createFundPositionAdapter(Activity activity);

    void showFundPositionAction(Activity activity, Holding fund);

    boolean isRspUsingPrime();

    void setRspUsingPrime(boolean usingPrime);

    String getRspBankCardId();

    void setRspBankCardId(String bankCardId);
}
