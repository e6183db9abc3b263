package base.stock.tiger.trade.data;

import base.stock.tiger.trade.data.omnibus.OmnibusAsset;

/** The asset of one paper-trading (virtual) segment; virtual accounts report omnibus-style assets. */
public class VirtualAssetManager extends AssetManager<OmnibusAsset> {

    public VirtualAssetManager() {
        super(OmnibusAsset.class);
    }

    @Override
    protected OmnibusAsset newEmptyAsset() {
        return new OmnibusAsset();
    }
}
