package base.stock.tiger.trade.data;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import base.stock.tools.GsonHelper;
import base.stock.tools.L;

/**
 * Holds the asset of one account segment: replaced by a full load, merged with the fields an
 * MQTT push carries (the push is a JSON object with only the changed asset fields), dropped on
 * logout / account switch. Before the first load {@link #getAsset()} gives an empty asset.
 */
public abstract class AssetManager<T extends IAsset> {

    private final Class<T> assetClass;
    private T asset;

    protected AssetManager(Class<T> assetClass) {
        this.assetClass = assetClass;
    }

    /** An asset with no figures (shown before the first load). */
    protected abstract T newEmptyAsset();

    public synchronized T getAsset() {
        if (asset == null) {
            asset = newEmptyAsset();
        }
        return asset;
    }

    /** A null asset (a failed load) keeps the current one. */
    public synchronized void updateAsset(T newAsset) {
        if (newAsset != null) {
            asset = newAsset;
        }
    }

    public synchronized void clearAsset() {
        asset = null;
    }

    /**
     * Overlays the fields of the pushed JSON on the current asset; a push that can't be read
     * leaves the asset as it was.
     */
    public synchronized void updateAssetFromMqtt(String json) {
        if (TextUtils.isEmpty(json)) return;
        try {
            JsonObject pushed = GsonHelper.getAsJsonObject(json);
            JsonElement current = GsonHelper.getAsJsonObject(GsonHelper.toJson(getAsset()));
            JsonObject merged = current != null && current.isJsonObject() ? current.getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, JsonElement> entry : pushed.entrySet()) {
                merged.add(entry.getKey(), entry.getValue());
            }
            T updated = GsonHelper.fromJson(merged, assetClass);
            if (updated != null) {
                asset = updated;
            }
        } catch (Exception e) {
            L.exception(e);
        }
    }
}
