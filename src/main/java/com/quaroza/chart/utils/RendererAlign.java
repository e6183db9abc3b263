/*
 * Pushes one provider's matrix to a list of consumers. Each bind call replaces the single
 * provider, appends a consumer and returns this for chaining, so only the most recently bound
 * provider feeds every consumer.
 */
package com.quaroza.chart.utils;

import com.quaroza.chart.interfaces.IMatrixConsumer;
import com.quaroza.chart.interfaces.IMatrixProvider;

import java.util.ArrayList;
import java.util.List;

public class RendererAlign {

    IMatrixProvider iMatrixProvider;
    List<IMatrixConsumer> iMatrixConsumer = new ArrayList<>();

    public RendererAlign bind(IMatrixProvider iMatrixProvider, IMatrixConsumer iMatrixConsumer) {
        this.iMatrixProvider = iMatrixProvider;
        this.iMatrixConsumer.add(iMatrixConsumer);
        return this;
    }

    /**
     * Fetches the provider's matrix again for each consumer rather than once. An empty list makes
     * this a no-op.
     */
    public void update() {
        for (IMatrixConsumer m : this.iMatrixConsumer) {
            m.setMatrix(iMatrixProvider.getMatrix());
        }
    }

}
