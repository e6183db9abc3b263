/*
 * Serializes ServerUri.LicenseUri as a flat JSON object: the common URL under "COMMON", followed
 * by one key per license entry. Empty values are written as "" and read back as text, and a
 * literal "null" string for COMMON is turned back into a null URL. Both directions catch
 * exceptions and discard them, so bad data leaves a partial object rather than failing the parse.
 */
package com.quaroza.kernel.data.network;

import android.text.TextUtils;

import base.stock.tools.data.CollectionUtil;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class LicenseUriTypeAdapter extends TypeAdapter<ServerUri.LicenseUri> {

    @Override
    public void write(JsonWriter out, ServerUri.LicenseUri value) throws IOException {
        try {
            out.beginObject();
            // COMMON is always written first, as "" when the URL is null or empty.
            out.name("COMMON").value(TextUtils.isEmpty(value.commonUrl) ? "" : value.commonUrl);
            if (!CollectionUtil.isEmpty(value.getMapLicenseUrl())) {
                Map<String, String> map = value.getMapLicenseUrl();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Entries with an empty key are dropped, and a null or empty value is written
                    // as "".
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        out.name(entry.getKey());
                        if (!TextUtils.isEmpty(entry.getValue())) out.value(entry.getValue());
                        else out.value("");
                    }
                }
            }
            out.endObject();
        } catch (Exception e) {
        }
    }

    @Override
    public ServerUri.LicenseUri read(JsonReader in) throws IOException {
        ServerUri.LicenseUri licenseUri = new ServerUri.LicenseUri();
        try {
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                // Every value is read with nextString, so a number comes back as text; a JSON
                // null, boolean or nested value is skipped.
                JsonToken token = in.peek();
                if (token != JsonToken.STRING && token != JsonToken.NUMBER) {
                    in.skipValue();
                    continue;
                }
                String value = in.nextString();
                // The key is matched ignoring case, so "common" also sets the common URL; every
                // other key is stored as a license entry through put.
                if ("COMMON".equalsIgnoreCase(key)) {
                    if ("null".equalsIgnoreCase(value)) licenseUri.setCommonUrl(null);
                    else licenseUri.setCommonUrl(value);
                } else {
                    licenseUri.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        in.endObject();
        return licenseUri;
    }
}
