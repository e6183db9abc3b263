/*
 * Lets Retrofit turn Region-typed parameters into path strings through
 * QuoteRequestHelper.covertToRegionPath.
 */
package com.quaroza.kernel.retrofit

import base.stock.data.Region
import com.quaroza.kernel.api.QuoteRequestHelper
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class RegionFactory : Converter.Factory() {
    override fun stringConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<*, String>? {
        if(type == Region::class.java){
            return Converter<Any, String> {
                QuoteRequestHelper.covertToRegionPath(it as Region)
            }
        }
        // For types other than Region, the base factory declines with null, so Retrofit tries its
        // other converter factories.
        return super.stringConverter(type, annotations, retrofit)
    }
}
