package com.quaroza.kernel.data.community;

import android.text.TextUtils;

/**
 * The investor-college videos the risk and explanation pages link to, one per topic.
 */
public class CollegeContentExposure {
    private Item fundamentalStock;
    private Item assetsStock;
    private Item riskStock;
    private Item assetsFutures;

    public Item getFundamentalStock() {
        return fundamentalStock;
    }

    public Item getAssetsStock() {
        return assetsStock;
    }

    public Item getRiskStock() {
        return riskStock;
    }

    public Item getAssetsFutures() {
        return assetsFutures;
    }

    /**
     * One video: its name and address; usable only with both.
     */
    public static class Item {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url);
        }
    }
}
