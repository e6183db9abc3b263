/*
 * Opens promotion links. The URL is trimmed and given a scheme if it has none, and
 * PromotionTokenUrlHelper may add the stored login token. With openType 1 the link loads in the
 * in-app WebViewActivity; any other value sends it to an external app through a chooser.
 */
package com.norvafen.roro.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.norvafen.roro.R;
import com.norvafen.roro.view.activity.WebViewActivity;
import com.torteren.lib_common.util.SPUtils;

public final class PromotionLinkHelper {

    private PromotionLinkHelper() {
    }

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String normalized = url.trim();
        if (TextUtils.isEmpty(normalized)) {
            return "";
        }
        if (normalized.startsWith("http://")
                || normalized.startsWith("https://")
                || normalized.startsWith("file://")
                || normalized.startsWith("roro://")) {
            return normalized;
        }
        if (normalized.startsWith("//")) {
            return "https:" + normalized;
        }
        return "https://" + normalized;
    }

    public static void open(Context context, String targetUrl, int openType) {
        // Opens with an empty title.
        open(context, targetUrl, openType, "");
    }

    public static void open(Context context, String targetUrl, int openType, String title) {
        if (context == null) {
            return;
        }

        String normalizedUrl = normalizeUrl(targetUrl);
        if (TextUtils.isEmpty(normalizedUrl)) {
            return;
        }
        // The token is added only for https URLs on the trusted promotion host; other URLs pass
        // through unchanged.
        normalizedUrl = PromotionTokenUrlHelper.appendTokenIfTrustedPromotionUrl(
                normalizedUrl,
                SPUtils.getInstance().getString("token")
        );

        if (openType == 1) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("WebDetailsUrl", normalizedUrl);
            // A null title is sent as an empty string.
            intent.putExtra("title", title == null ? "" : title);
            context.startActivity(intent);
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(normalizedUrl));
        try {
            // If no app can handle the chooser intent, a toast shows the same prompt text instead
            // of the exception escaping.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.please_choose_browser)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, context.getString(R.string.please_choose_browser), Toast.LENGTH_SHORT).show();
        }
    }
}
