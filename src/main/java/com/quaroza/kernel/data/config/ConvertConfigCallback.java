package com.quaroza.kernel.data.config;

import java.util.List;

/** Receives the currency conversions loaded from the config server. */
public interface ConvertConfigCallback {
    void onComplete(List<ConvertConfig> items);
}
