package com.quaroza.quote.data;

import base.stock.tools.GsonHelper;

import java.util.List;

/**
 * The warrants matching a filter: the same topics and rows as WarrantsChain, each topic also with
 * the ranges the filter can take (bounds) and how many of its warrants rose and fell.
 */
public class WarrantsFilterResult {
    private List<TopicsBean> topics;

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public static WarrantsFilterResult fromJson(String json) {
        return GsonHelper.fromJson(json, WarrantsFilterResult.class);
    }

    public static class TopicsBean extends WarrantsChain.TopicsBean {
        private BoundsBean bounds;
        private RiseFallCount riseFallCount;

        public BoundsBean getBounds() {
            return bounds;
        }

        public RiseFallCount getRiseFallCount() {
            return riseFallCount;
        }

        /**
         * The issuers and expiry dates found, and the lowest and highest value of each figure the
         * filter dialog offers a range for.
         */
        public static class BoundsBean {
            public List<String> issuerName;
            public List<String> expireDate;
            public double minCallPrice;
            public double maxCallPrice;
            public double minEffectiveGearing;
            public double maxEffectiveGearing;
            public double minGearing;
            public double maxGearing;
            public double minIV;
            public double maxIV;
            public double minOS;
            public double maxOS;
            public double minPremium;
            public double maxPremium;
            public double minStrike;
            public double maxStrike;
        }

        public static class RiseFallCount {
            private int riseCount;
            private int fallCount;

            public int getRiseCount() {
                return riseCount;
            }

            public int getFallCount() {
                return fallCount;
            }
        }
    }
}
