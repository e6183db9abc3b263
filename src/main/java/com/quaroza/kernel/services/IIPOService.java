package com.quaroza.kernel.services;

import base.stock.consts.Event;
import base.stock.data.Region;

import com.quaroza.kernel.data.ipo.IpoDetailResponse;

import java8.util.concurrent.CompletableFuture;

/**
 * IPO services for the other modules (KernelService.getIpoService()).
 */
public interface IIPOService {
    void loadOpenIpo(String symbol, Event event);

    String getAgreementUrl(Region region);

    CompletableFuture<IpoDetailResponse> getIpoDetail(String symbol);

    CompletableFuture<IpoDetailResponse> getHKIpoDetail(String symbol);
}
