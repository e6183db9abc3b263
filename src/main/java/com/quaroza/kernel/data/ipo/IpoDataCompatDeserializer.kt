package com.quaroza.kernel.data.ipo

import base.stock.tools.GsonHelper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class IpoDataCompatDeserializer<T> : JsonDeserializer<IpoDataCompat<T>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): IpoDataCompat<T>? {
        // Input that is not an object, such as an array or a primitive, yields null rather than an
        // empty bean.
        if (json == null || typeOfT == null) return null
        if (json !is JsonObject) return null
        val bean = IpoDataCompat<T>()

        // 解析 timestamp
        json["timestamp"]?.run {
            if (this is JsonPrimitive && this.isNumber) {
                bean.timestamp = this.asLong
            } else null
        }

        // 解析 is_succ
        json["is_succ"]?.run {
            if (this is JsonPrimitive && this.isBoolean) {
                bean.isSuccess = this.asBoolean
            } else null
        }

        // 解析 status
        json["status"]?.run {
            if (this is JsonPrimitive && this.isString) {
                bean.status = this.asString
            } else null
        }

        // 解析 msg
        json["msg"]?.run {
            if (this is JsonPrimitive && this.isString) {
                bean.msg = this.asString
            } else null
        }

        // 解析 data
        json["data"]?.takeIf {
            !it.isJsonNull
        }?.run {
            // Must run after status and is_succ are read. This calls the isSuccess() extension,
            // which counts status ok or is_succ true as success and otherwise shows msg as a
            // toast.
            if (bean.isSuccess()) { // 正常返回
                // 拿到类型
                if (typeOfT is ParameterizedType) {
                    typeOfT.actualTypeArguments.firstOrNull()?.let { typeArgument ->
                        bean.data = GsonHelper.fromJson<T>(this@run, typeArgument)
                        bean.errorBean = null
                    }
                }
            } else { // 异常返回
                // data 中的错误
                bean.data = null // 置空 T 对象
                bean.errorBean = GsonHelper.fromJson(this@run, IpoDataError::class.java)
            }
        }

        return bean
    }

}
