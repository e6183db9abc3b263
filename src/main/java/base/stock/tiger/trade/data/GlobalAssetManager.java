package base.stock.tiger.trade.data;

/** The asset of the global (IB / FD-ND) account, which has a single segment. */
public class GlobalAssetManager extends AssetManager<GlobalAsset> {

    public GlobalAssetManager() {
        super(GlobalAsset.class);
    }

    @Override
    protected GlobalAsset newEmptyAsset() {
        return new GlobalAsset();
    }
}
