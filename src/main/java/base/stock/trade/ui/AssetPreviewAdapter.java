/*
 * Shows one asset preview row per account status, choosing among a virtual, an IB and an omnibus
 * layout. setData swaps in three maps keyed by account id and refreshes the list. getItemViewType
 * decides each row's kind from the account and the isTradeUp flag, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then looks up that row's assets in the map belonging to
 * the holder's kind. A row whose id has no entry yet is drawn from empty asset objects with its
 * progress bar on, so rows can appear before their figures load.
 */
package base.stock.trade.ui;

import android.view.View;
import android.view.ViewGroup;

import base.stock.tiger.trade.data.GlobalAsset;
import base.stock.tiger.trade.data.omnibus.OmnibusAsset;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.stock.ui.adapter.AdvancedBaseAdapter;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

public class AssetPreviewAdapter extends AdvancedBaseAdapter<IStatus, AssetPreviewAdapter.AssetPreviewViewHolder> {
    /**
     * Each map is keyed by the id from IStatus.getAccountId; the starting empty maps let rows bind
     * as loading placeholders before setData is first called.
     */
    private Map<String, GlobalAsset> globalAssets = new HashMap<>();
    private Map<String, SegmentAssets> omnibusAssets = new HashMap<>();
    private Map<String, Pair<OmnibusAsset, OmnibusAsset>> virtualAssets = new HashMap<>();

    private static final int VIEW_TYPE_VIRTUAL = 2;
    private static final int VIEW_TYPE_IB = 0;
    private static final int VIEW_TYPE_OMNIBUS = 1;

    /**
     * Keeps the caller's maps themselves, so none may be null: onBindViewHolder calls get on the
     * map for each holder kind.
     */
    public void setData(Map<String, GlobalAsset> globalAssets,
                        Map<String, SegmentAssets> omnibusAssets,
                        Map<String, Pair<OmnibusAsset, OmnibusAsset>> virtualAssets) {
        this.globalAssets = globalAssets;
        this.omnibusAssets = omnibusAssets;
        this.virtualAssets = virtualAssets;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three view type values 0, 1 and 2 used by getItemViewType.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        IStatus account = getData(position);
        Account currentAccount = account.getAccount();
        // A status with no Account object falls through to the omnibus type.
        if (currentAccount != null) {
            // Virtual wins over the other checks. Otherwise, without isTradeUp only an isIb
            // account gets the IB type; with isTradeUp every account gets the IB type unless it is
            // a Status2 reporting isMarsco. For example, isTradeUp true with a Status2 whose
            // isMarsco is true returns the omnibus type, and so does isTradeUp false with isIb
            // false.
            if (currentAccount.isVirtual())
                return VIEW_TYPE_VIRTUAL;
            else if (!KernelService.getAndroidService().isTradeUp() && currentAccount.isIb()
                    || (KernelService.getAndroidService().isTradeUp() && (!(account instanceof Status2) || !((Status2) account).isMarsco()))) {
                return VIEW_TYPE_IB;
            }
        }

        return VIEW_TYPE_OMNIBUS;
    }

    @Override
    public AssetPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_VIRTUAL)
            return new VirtualAssetPreviewViewHolder(ViewUtil.newInstance(parent, R.layout.layout_asset_preview_list_item_virtual));
        if (viewType == VIEW_TYPE_IB)
            return new IBAssetPreviewViewHolder(ViewUtil.newInstance(parent, R.layout.layout_asset_preview_list_item_ib));
        return new OmnibusAssetPreviewViewHolder(ViewUtil.newInstance(parent, R.layout.layout_asset_preview_list_item_omnibus));
    }

    @Override
    public void onBindViewHolder(AssetPreviewViewHolder holder, int position) {
        IStatus account = getData(position);
        // The holder's class, fixed by the view type when the holder was created, picks which map
        // is read; a missing id yields null, which each bindData turns into a placeholder.
        if (holder instanceof VirtualAssetPreviewViewHolder) {
            ((VirtualAssetPreviewViewHolder) holder).bindData(account, virtualAssets.get(account.getAccountId()));
        } else if (holder instanceof IBAssetPreviewViewHolder) {
            ((IBAssetPreviewViewHolder) holder).bindData(account, globalAssets.get(account.getAccountId()));
        } else if (holder instanceof OmnibusAssetPreviewViewHolder) {
            ((OmnibusAssetPreviewViewHolder) holder).bindData(account, omnibusAssets.get(account.getAccountId()));
        }
    }

    /**
     * Holds one account's assets split into four segments; the loading placeholder fills all four
     * with empty OmnibusAsset objects, so a loading row has no null segment.
     */
    public static class SegmentAssets {
        public OmnibusAsset secAsset;
        public OmnibusAsset futAsset;
        public OmnibusAsset digiAsset;
        public OmnibusAsset fundAsset;

        public SegmentAssets(OmnibusAsset secAsset, OmnibusAsset futAsset, OmnibusAsset digiAsset, OmnibusAsset fundAsset) {
            this.secAsset = secAsset;
            this.futAsset = futAsset;
            this.digiAsset = digiAsset;
            this.fundAsset = fundAsset;
        }
    }

    class AssetPreviewViewHolder extends AdvancedBaseAdapter.BaseViewHolder {
        public AssetPreviewViewHolder(View itemView) {
            super(itemView);
        }
    }

    class VirtualAssetPreviewViewHolder extends AssetPreviewViewHolder {
        VirtualAssetPreview assetPreviewView;

        public VirtualAssetPreviewViewHolder(View itemView) {
            super(itemView);
            // All three holder kinds look up the same view id, and each relies on its own layout
            // placing its own preview type there.
            assetPreviewView = itemView.findViewById(R.id.view_paper_asset_preview);
        }

        void bindData(IStatus account, Pair<OmnibusAsset, OmnibusAsset> asset) {
            // A null pair means this account's virtual assets have not arrived; two empty
            // OmnibusAsset objects stand in while the progress bar shows.
            if (asset == null) {
                asset = new Pair<>(new OmnibusAsset(), new OmnibusAsset());
                assetPreviewView.visibleProgressBar(true);
            } else
                assetPreviewView.visibleProgressBar(false);

            // The last argument comes from isUsingVirtualAccount here, while the IB and omnibus
            // holders pass isUsingActualAccountByAccountId.
            assetPreviewView.updateViews(account, asset, TigerAccountModel.isUsingVirtualAccount(account.getAccountId()));
        }
    }

    class IBAssetPreviewViewHolder extends AssetPreviewViewHolder {
        IBAssetPreview assetPreviewView;

        public IBAssetPreviewViewHolder(View itemView) {
            super(itemView);
            assetPreviewView = itemView.findViewById(R.id.view_paper_asset_preview);
        }

        void bindData(IStatus account, GlobalAsset asset) {
            if (asset == null) {
                asset = new GlobalAsset();
                assetPreviewView.visibleProgressBar(true);
            } else
                assetPreviewView.visibleProgressBar(false);

            assetPreviewView.updateViews(account, asset, TigerAccountModel.isUsingActualAccountByAccountId(account.getAccountId()));
        }
    }

    class OmnibusAssetPreviewViewHolder extends AssetPreviewViewHolder {
        OmnibusAssetPreview assetPreviewView;

        public OmnibusAssetPreviewViewHolder(View itemView) {
            super(itemView);
            assetPreviewView = itemView.findViewById(R.id.view_paper_asset_preview);
        }

        void bindData(IStatus account, SegmentAssets asset) {
            if (asset == null) {
                asset = new SegmentAssets(new OmnibusAsset(), new OmnibusAsset(), new OmnibusAsset(), new OmnibusAsset());
                assetPreviewView.visibleProgressBar(true);
            } else
                assetPreviewView.visibleProgressBar(false);

            assetPreviewView.updateViews(account, asset, TigerAccountModel.isUsingActualAccountByAccountId(account.getAccountId()));
        }
    }
}
