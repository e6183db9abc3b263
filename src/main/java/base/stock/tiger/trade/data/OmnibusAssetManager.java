package base.stock.tiger.trade.data;

import base.stock.tiger.trade.data.omnibus.OmnibusAsset;

/** The asset of one omnibus (or consolidated) segment. */
public class OmnibusAssetManager extends AssetManager<OmnibusAsset> {

    public OmnibusAssetManager() {
        super(OmnibusAsset.class);
    }

    @Override
    protected OmnibusAsset newEmptyAsset() {
        return new OmnibusAsset();
    }
}
