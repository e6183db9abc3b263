/*
 * Drives drag-to-reorder for a RecyclerView backed by dataSources, with dragging off until
 * enableDrag is called. getMovementFlags limits the drag directions, and onMove reorders the list
 * and then notifies the adapter. Swiping never starts because the swipe flags are always 0. The
 * list passed in is changed in place, so it has to be the list the adapter displays.
 */
package com.norvafen.roro.ui.widget

import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class MyItemTouchHelperCallback<T>(
    private val dataSources: MutableList<T>
) : ItemTouchHelper.Callback() {
    private var enableDragFlag = false

    /**
     * 设置拖动方向
     */
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        if (!enableDragFlag) {
            return makeMovementFlags(0, 0)
        }
        if (recyclerView.layoutManager is LinearLayoutManager) {
            // 拖动方向
            val dragFlags: Int = when(viewHolder.bindingAdapterPosition){
                0 -> 0
                1 -> ItemTouchHelper.DOWN
                else -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
            }
            val swipeFlags = 0
            return makeMovementFlags(dragFlags,swipeFlags)
        } else if (recyclerView.layoutManager is GridLayoutManager) {

            // 拖动方向
            val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            val swipeFlags = 0
            return makeMovementFlags(dragFlags, swipeFlags)
        }

        // Any other layout manager gets 0, which allows no movement.
        return 0
    }

    /**
     * 当用户拖动一个 item的时候 在目标位置回调给你
     * 两个参数分别为拖动的ViewHolder（开始拖动的）和目标位置item的ViewHolder（拖动到的）
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (!enableDragFlag) {
            Log.d(javaClass.simpleName, "拖动已禁用!")
            return false
        }
        // 起始下标
        val fromPosition = viewHolder.bindingAdapterPosition

        val targetPosition = target.bindingAdapterPosition

        // 目标下标
        if(targetPosition == 0){
            Log.d(javaClass.simpleName, "不允许修改第一个元素的位置!")
            return false
        }

        // 移动位置修改数据列表
        dataSources.let {
            // Removing and then inserting shifts the items in between by one, e.g. moving 3 to 1
            // pushes the old items 1 and 2 to 2 and 3. The notifyItemMoved call below has to
            // follow so that the adapter matches the list.
            val dragBean = it[fromPosition]
            it.removeAt(fromPosition)
            it.add(targetPosition, dragBean)
            Log.d(javaClass.simpleName, "onMove...")
        }

        recyclerView.adapter?.notifyItemMoved(fromPosition, targetPosition)

        return true
    }

    override fun isLongPressDragEnabled(): Boolean {
        return enableDragFlag
    }

    /**
     * 当涉及到一些删除操作的时候会在这里面回调，方位参数代表着从哪个方向删除。
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Log.d(javaClass.simpleName, "onSwiped...")
    }

    fun disableDrag(){
        Log.d(javaClass.simpleName, "拖动已禁用!")
        enableDragFlag = false
    }

    fun enableDrag(){
        Log.d(javaClass.simpleName, "拖动已启用!")
        enableDragFlag = true
    }
}
