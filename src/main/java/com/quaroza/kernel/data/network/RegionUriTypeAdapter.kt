/*
 * Converts RegionUri to and from a flat JSON object for Gson. The key COMMON carries commonUrl,
 * and every other key carries one region's values joined by commas. write joins each value
 * collection with "," and read splits the string on "," and calls put once per piece, so a value
 * that itself contains a comma comes back as several values. Both directions swallow exceptions,
 * so malformed input yields a partly filled object instead of an error.
 */
package com.quaroza.kernel.data.network

import android.text.TextUtils

import base.stock.tools.data.CollectionUtil

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

class RegionUriTypeAdapter : TypeAdapter<RegionUri>() {

    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: RegionUri) {
        try {
            out.beginObject()
            // An empty or null commonUrl is written as "". read stores that back as "" rather than
            // null; only the literal string "null", in any case, becomes null.
            out.name("COMMON").value(if (TextUtils.isEmpty(value.commonUrl)) "" else value.commonUrl)
            if (!CollectionUtil.isEmpty(value.mapRegionUrl)) {
                for (entry in value.mapRegionUrl.entries) {
                    // An entry with an empty key is dropped. An empty value collection is still
                    // written under its key, as "".
                    if (!TextUtils.isEmpty(entry.key)) {
                        out.name(entry.key)
                        when {
                            entry.value.isEmpty() -> out.value("")
                            else -> {
                                val joinToString = entry.value.joinToString(",")
                                out.value(joinToString)
                            }
                        }
                    }
                }
            }
            out.endObject()
        } catch (ignore: Exception) {

        }
    }

    @Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
    @Throws(IOException::class)
    override fun read(reader: JsonReader): RegionUri {
        val regionUri = RegionUri()
        try {
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // A value that is not a JSON string or number is skipped, because nextString
                // throws on any other type.
                val token = reader.peek()
                if (token != JsonToken.STRING && token != JsonToken.NUMBER) {
                    reader.skipValue()
                    continue
                }
                val str = reader.nextString()

                // COMMON is matched case-insensitively here, while write always emits it in upper
                // case, so "common" in input also sets commonUrl.
                if ("COMMON".equals(name, ignoreCase = true)) {
                    if ("null".equals(str, ignoreCase = true)) {
                        regionUri.commonUrl = null
                    } else {
                        regionUri.commonUrl = str
                    }
                    continue
                }
                // Region values are stored as a comma-separated list
                str.split(",").forEach {
                    regionUri.put(name, it)
                }
            }
        } catch (ignore: Exception) {
        }
        reader.endObject()
        return regionUri
    }
}
