/*
 * Converts OkHttp response bodies into model objects with a Retrofit Gson converter built on the
 * shared GsonHelper instance; any conversion failure yields null instead of an exception.
 */
package com.quaroza.kernel.utils;

import base.stock.tools.GsonHelper;

import com.quaroza.kernel.data.community.ErrorBody;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
    /**
     * Builds a new converter on each call and passes null as the Retrofit argument.
     */
    public static <T> T convertBody(ResponseBody responseBody, Class<T> tClass, Annotation[] annotations) {
        try {
            T t = (T) GsonConverterFactory.create(GsonHelper.getGson())
                    .responseBodyConverter(tClass, annotations, null)
                    .convert(responseBody);
            return t;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the error body as ErrorBody.
     */
    public static ErrorBody convertError(Response response) {
        return convertBody(response.errorBody(), ErrorBody.class, new Annotation[0]);
    }
}
