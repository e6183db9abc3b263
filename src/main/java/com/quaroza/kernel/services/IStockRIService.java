package com.quaroza.kernel.services;

import com.quaroza.kernel.data.quote.StockRICalculatorList;
import com.quaroza.kernel.data.quote.StockRICreateParam;
import com.quaroza.kernel.data.quote.StockRIData;
import com.quaroza.kernel.data.quote.StockRIInfo;

import java8.util.concurrent.CompletableFuture;

/**
 * Regular investment (stock RI) services for the other modules (KernelService.getStockRIService()).
 */
public interface IStockRIService {
    boolean isAccountSupportStockRI();

    StockRIInfo getStockRIInfo();

    CompletableFuture<StockRIData<StockRICalculatorList>> getCalculatorData(String symbol, String market);

    /** Creates a regular-investment plan. */
    CompletableFuture<StockRIData<Object>> createRI(StockRICreateParam param);
}
