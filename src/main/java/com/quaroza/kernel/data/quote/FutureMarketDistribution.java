/*
 * Gson model of a futures price/volume distribution response. toDistributionData rewrites it as
 * DistributionData JSON holding a single page (page 0 of 1), with one row per price level.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.IBContract;

import java.util.ArrayList;
import java.util.List;

public class FutureMarketDistribution {

    private String message;
    private String code;
    private DataBean data;

    public static FutureMarketDistribution fromJson(String json) {
        return GsonHelper.fromJson(json, FutureMarketDistribution.class);
    }

    public static class DataBean {

        private long serverTime;
        private String contractCode;
        private String contractId;
        private int maxVol;
        /**
         * Number of decimal places in the integer prices, used to scale item.price back to a real
         * price.
         */
        private int priceOffset;
        private List<ItemsBean> items;

        public static class ItemsBean {

            private long price;
            private long totalDealVol;
            private long bidDealVol;
            private long askDealVol;
            private long neutralDealVol;
        }
    }

    /**
     * The price is divided by 10^priceOffset and formatted by the contract, e.g. 123450 with
     * offset 2 becomes 1234.5. The second row field is always 0.0. Null data or no items still
     * yield an empty single page. contract is dereferenced only when items exist.
     */
    public String toDistributionData(IBContract contract) {
        DistributionData distributionData = new DistributionData();
        distributionData.setPage(0);
        distributionData.setTotalPage(1);
        List<DistributionData.DataBean> items = new ArrayList<>();
        if (data != null && !CollectionUtil.isEmpty(data.items)) {
            for (DataBean.ItemsBean item : data.items) {
                DistributionData.DataBean e = new DistributionData.DataBean(
                        item.totalDealVol,
                        0.0,
                        contract.formatFuturePrice(item.price / Math.pow(10, data.priceOffset)),
                        item.askDealVol,
                        item.bidDealVol,
                        item.neutralDealVol);
                items.add(e);
            }
        }
        distributionData.setData(items);
        return GsonHelper.toJson(distributionData);
    }
}
