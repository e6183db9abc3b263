/*
 * Hands out three lazily built, process-wide HttpConnect clients: a trade client that tags
 * requests with the virtual account, a plain one for uploads, and one with the same API version
 * header but no account tag. Each getter builds its client on the first call and returns that same
 * instance afterwards.
 */
package base.stock.tiger.trade.network;

import android.net.Uri;

import base.stock.data.config.UriConfigs;
import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.network.HttpConnect;

import com.quaroza.kernel.KernelService;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * HTTP part
 */
public class HttpTrade {

    private static HttpConnect trade;
    private static HttpConnect subTrade;
    private static HttpConnect picHttp;

    public  static HttpConnect instance() {
        if (trade == null) {
            // Runs on every request, so switching virtual trading on or off takes effect without
            // rebuilding the client; only URLs that UriConfigs.isSafeUrl accepts get the
            // __v_account__ query parameter, appended after any existing query.
            Interceptor interceptor = chain -> {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                if (UriConfigs.isSafeUrl(original.url().toString()) &&
                        KernelService.getTradeService().isUsingVirtual()) {
                    Uri uri = Uri.parse(original.url().toString());
                    Uri.Builder builderUri = uri.buildUpon();
                    builderUri.appendQueryParameter("__v_account__", TigerAccountModel.getVirtualAccount());
                    builder.url(builderUri.toString());
                }
                return chain.proceed(builder.build());
            };
            HttpConnect.Builder builder = new HttpConnect.Builder().addInterceptor(interceptor);
            builder.addHeader("X-API-Version", "v2");
            trade = builder.build();
        }
        return trade;
    }

    public static HttpConnect instanceUpload() {
        if (picHttp == null) {
            picHttp = new HttpConnect.Builder().build();
        }
        return picHttp;
    }

    public static HttpConnect instanceWithoutAccount() {
        if (subTrade == null) {
            HttpConnect.Builder builder = new HttpConnect.Builder();
            builder.addHeader("X-API-Version", "v2");
            subTrade = builder.build();
        }
        return subTrade;
    }

}
