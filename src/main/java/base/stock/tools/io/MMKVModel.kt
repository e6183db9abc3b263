/*
 * Gives subclasses list-style persistence: all saved instances of a class are stored as one JSON
 * string under a key built from its simple name, with a small cache of decoded lists in front.
 * save and delete load the whole list, drop the entry with this id, and then write the list back
 * to both cache and storage. save also appends this object, so saving again moves it to the end.
 */
package base.stock.tools.io

import android.util.LruCache
import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken
import java.util.concurrent.atomic.AtomicLong

abstract class MMKVModel {
    companion object {
        // Strictly increasing id based on System.nanoTime()
        private val nextNanos: Long
            get() {
                var newVal: Long
                var last: Long
                do {
                    newVal = System.nanoTime()
                    last = lastId.get()
                } while (newVal <= last || !lastId.compareAndSet(last, newVal))

                return newVal
            }

        private const val PREF_KEY_MMKV_DB = "mmkvdb"

        var lastId = AtomicLong(0L)

        /**
         * Holds at most five class lists; evicted ones are decoded again from storage.
         */
        val memCache = LruCache<String, List<*>>(5)

        @JvmStatic
        fun putAll(index: List<MMKVModel>?, javaClass: Class<out MMKVModel>) {
            val key = PrefUtil.genKey(PREF_KEY_MMKV_DB, javaClass.simpleName)
            memCache.put(key, index)
            PrefUtil.putString(key, GsonHelper.toJson(index))
        }

        @JvmStatic
        fun <T> getAll(c: Class<T>): ArrayList<T> {
            val key = PrefUtil.genKey(PREF_KEY_MMKV_DB, c.simpleName)
            if (memCache.get(key) != null) {
                // A copy is returned, so changes made by callers do not reach the cached list.
                val arr = ArrayList(memCache.get(key) as ArrayList<T>)
                return arr
            }
            val value = PrefUtil.getString(key, "[]")

            // A missing key yields the "[]" default, which decodes to an empty list.
            var arr = GsonHelper.fromJson<ArrayList<T>>(value, TypeToken.getParameterized(ArrayList::class.java, c).type)
            if (arr == null)
                arr = arrayListOf<T>()

            memCache.put(key, arr)

            return ArrayList(arr)
        }
    }

    var id: Long = nextNanos

    fun delete() {
        val list = this.getAll()
        val index = list.filter { it.id != this.id }
        putAll(index, this.javaClass)
    }

    open fun save() {
        val list = this.getAll()
        val index = list.filter { it.id != this.id }.toMutableList()
        index.add(this)
        putAll(index, this.javaClass)
    }

    private fun getAll(): ArrayList<MMKVModel> {
        return getAll(this.javaClass)
    }

}
