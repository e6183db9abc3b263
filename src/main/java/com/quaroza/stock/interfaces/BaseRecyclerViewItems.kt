/*
 * Holds the item list for one RecyclerView section and notifies registered DataSetObservers
 * whenever setDatas replaces or extends that list. Subclasses create and bind ViewHolders, and
 * getItemViewType checks the type that getItemViewTypeInternal returns. ModelTypeHelper packs a
 * 4-bit mode into bits 28 to 31 and a 28-bit type into the lower bits of one int.
 */
package com.quaroza.stock.interfaces

import android.database.DataSetObservable
import android.database.DataSetObserver
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表容器

 */
abstract class BaseRecyclerViewItems<T> {

    /**
     * notifyDataSetChanged notifies the observers registered here, and setDatas calls it after
     * every change, including an empty one.
     */
    private val mDataSetObservable = DataSetObservable()
    private var mDatas: MutableList<T>? = null

    /**
     * 将当前位置的数据绑定到 ViewHolder

     * @param position 数据位置
     */
    abstract fun onBindViewHolder(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, holder: RecyclerView.ViewHolder?, bindPosition: Int, position: Int)

    /**
     * 根据不同的 viewType，创建 ViewHolder

     * @param viewType item 的 viewType
     * *
     * @return 返回具体类型的 ViewHolder
     */
    abstract fun onCreateViewHolder(parent: ViewGroup,
                                    adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, viewType: Int): RecyclerView.ViewHolder

    fun registerDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.registerObserver(observer)
    }

    fun unregisterDataSetObserver(observer: DataSetObserver) {
        mDataSetObservable.unregisterObserver(observer)
    }

    fun notifyDataSetChanged() {
        mDataSetObservable.notifyChanged()
    }

    @JvmOverloads
    fun setDatas(datas: List<T>?, isRefresh: Boolean = true) {
        // When datas is null or isRefresh is true, a fresh list is started, so setDatas(null)
        // leaves an empty list, not null. When isRefresh is false, the items are appended, but
        // nothing is added if no list has been created yet.
        if (datas == null || isRefresh) mDatas = ArrayList()
        if (datas != null) {
            mDatas?.addAll(datas)
        }

        notifyDataSetChanged()
    }

    fun getDatas(): List<T>? {
        return mDatas
    }

    fun getCount(): Int {
        return if (mDatas == null) 0 else mDatas!!.size
    }

    fun getData(position: Int): T? {
        // With a list present, an out-of-range position throws IndexOutOfBoundsException instead
        // of returning null.
        return if (mDatas == null) null else mDatas!![position]
    }

    fun getItemViewType(position: Int): Int {
        val type = getItemViewTypeInternal(position)
        // Throws IllegalArgumentException unless the type lies between 0 and 268435455.
        ModelTypeHelper.assetTypeValid(type)
        return type
    }

    /**
     * 根据数据位置，在这里可以返回数据对应的 viewType，用于在 [.onCreateViewHolder] 中制定创建具体类型的 item view

     * @param position 数据位置
     * *
     * @return 数据对应的 viewType
     */
    protected open fun getItemViewTypeInternal(position: Int): Int {
        return 0
    }

    /*
    ItemViewType 由模式和各区域的类型(自定义)组成
     */
    class ModelTypeHelper {
        companion object {
            const val MODE_SHIFT = 28
            const val MODE_MASK = 0xf

            fun makeModelType(model: Int, type: Int): Int {
                assetModelValid(model)
                assetTypeValid(type)
                // For example, model 2 and type 5 give 2 shl 28 + 5 = 536870917. Models 8 to 15
                // set bit 31, so the packed value is negative.
                return (model shl MODE_SHIFT) + type
            }

            fun getMode(modelType: Int): Int {
                // The mask 0xf shl 28 keeps the top four bits, and ushr shifts them down without
                // sign extension. So 536870917 gives 2, and a negative value from model 8 still
                // gives 8.
                return (MODE_MASK shl MODE_SHIFT and modelType) ushr MODE_SHIFT
            }

            fun getType(modelType: Int): Int {
                // Keeps the low 28 bits, so 536870917 gives 5.
                return 0x0fffffff and modelType
            }

            private fun assetModelValid(model: Int) {
                if (model < 0 || model > MODE_MASK) {
                    throw IllegalArgumentException("model 取值应该在 0 与 $MODE_MASK 之间")
                }
            }

            internal fun assetTypeValid(type: Int) {
                // 268435455 is 0x0fffffff, the largest value that fits below the mode bits.
                if (type < 0 || type > 268435455) {
                    throw IllegalArgumentException("type 取值应该在 0 与 268435455 之间")
                }
            }
        }
    }
}
