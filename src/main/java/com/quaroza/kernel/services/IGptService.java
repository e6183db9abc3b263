package com.quaroza.kernel.services;

import android.content.Context;

import java.util.Map;

/**
 * The GPT assistant entry for the other modules (KernelService.getGptService()).
 */
public interface IGptService {
    /**
     * Whether the assistant entry shows, by page.
     */
    Map<String, Boolean> getTigerGptVisibleMap();

    void addGptClick(Context context, String question, String questionId, String symbol, String page);
}
