/*
 * Helpers for HTML content: parsing to a Spanned without throwing, collecting image URLs from img
 * tags, stripping query parameters from image links, and cutting a URL down to its host part.
 */
package com.quaroza.stock.utils;

import android.net.Uri;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import base.stock.data.config.UriConfigs;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {

    /**
     * Empty or null input, and any exception thrown during parsing, both give an empty Spanned
     * instead of an error.
     */
    public static Spanned fromHtml(String content) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableString("");
        } else {
            try {
                return Html.fromHtml(content);
            } catch (Exception e) {
                return new SpannableString("");
            }
        }
    }

    /**
     * 去除图片链接中的缩放参数（"?" 及其后的部分）
     */
    public static String clearScaleParameter(String content) {

        // For example, "a.jpg?w=100" becomes "a.jpg". A null, empty or query-free string is
        // returned unchanged.
        String result = content;
        if (!TextUtils.isEmpty(content)) {
            int index = content.indexOf("?");
            if (index != -1) {
                result = content.substring(0, content.indexOf("?"));
            }
        }
        return result;
    }

    /**
     * Returns the src of every img tag in document order and skips empty ones. Query strings are
     * stripped only for hosts in the configured domain list or hosts containing
     * "community.example".
     */
    public static ArrayList<String> extractImage(String summary) {
        ArrayList<String> images = new ArrayList<>();
        if (!TextUtils.isEmpty(summary)) {
            Document document = Jsoup.parse(summary);
            Elements els = document.select("img");
            for (Element el : els) {
                //遍历每个img标签
                String src = el.attr("src");
                if (!TextUtils.isEmpty(src)) {
                    String host = Uri.parse(src).getHost();
                    if (!TextUtils.isEmpty(host) && (isHostContainsLaohu8Domain(host) || host.contains("community.example"))) {
                        images.add(clearScaleParameter(src));
                    } else {
                        images.add(src);
                    }
                }
            }
        }
        return images;
    }

    /**
     * A substring match, so any host that contains a listed domain anywhere counts.
     */
    private static boolean isHostContainsLaohu8Domain(String host) {
        boolean ret = false;
        for (String domain : UriConfigs.LAOHU8_DOMAINS) {
            if (host.contains(domain)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static String getHostUrl(String string) {
        int index = string.indexOf("/", "https://".length());
        if (index != -1) {
            return string.substring(0, index);
        } else {
            return string;
        }

    }

}
