package com.quaroza.kernel.data.quote;

/**
 * The preformatted texts of one option of an option-chain line (call, put or merged combination),
 * copied from the contract by OptionChain.preFormat and refreshed by the adapters on each quote
 * push, so binding a row does no number formatting.
 */
public class OptionChainContractHelper {
    private String changeString;
    private String changeRatioString;
    private String buySizeText;
    private String sellSizeText;
    private String buyText;
    private String sellText;
    private String volumeIntText;
    private String openCountText;

    public String getChangeString() {
        return changeString;
    }

    public void setChangeString(String changeString) {
        this.changeString = changeString;
    }

    public String getChangeRatioString() {
        return changeRatioString;
    }

    public void setChangeRatioString(String changeRatioString) {
        this.changeRatioString = changeRatioString;
    }

    public String getBuySizeText() {
        return buySizeText;
    }

    public void setBuySizeText(String buySizeText) {
        this.buySizeText = buySizeText;
    }

    public String getSellSizeText() {
        return sellSizeText;
    }

    public void setSellSizeText(String sellSizeText) {
        this.sellSizeText = sellSizeText;
    }

    public String getBuyText() {
        return buyText;
    }

    public void setBuyText(String buyText) {
        this.buyText = buyText;
    }

    public String getSellText() {
        return sellText;
    }

    public void setSellText(String sellText) {
        this.sellText = sellText;
    }

    public String getVolumeIntText() {
        return volumeIntText;
    }

    public void setVolumeIntText(String volumeIntText) {
        this.volumeIntText = volumeIntText;
    }

    public String getOpenCountText() {
        return openCountText;
    }

    public void setOpenCountText(String openCountText) {
        this.openCountText = openCountText;
    }
}
