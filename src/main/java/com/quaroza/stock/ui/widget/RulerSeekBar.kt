/*
 * Seek bar that snaps to zoneCount equal zones. When a drag ends, the raw progress is rounded to
 * the nearest zone index, progress is moved to that zone's boundary, and the listener is notified
 * if the index changed (or always, when alwaysNotifyZoneProgress is set). Setting zoneCount
 * re-snaps through the same path, and setting zoneProgress directly places the thumb.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import com.quaroza.common.ui.R

class RulerSeekBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    var onRulerSelectedListener: OnRulerSelectedListener? = null

    private var zoneCountValue: Int = 1

    var zoneCount: Int
        get() = zoneCountValue
        set(value) {
            // A new zone count re-snaps the current progress onto the new zones.
            if (zoneCountValue != value) {
                zoneCountValue = value
                updateProgress()
            }
        }

    var alwaysNotifyZoneProgress = false

    private var zoneProgressValue: Int = 0

    var zoneProgress: Int
        get() = zoneProgressValue
        set(value) {
            val zoneWidth = max * 1.0f / zoneCount//每段在ruler中的进度宽度
            progress = (value * zoneWidth).toInt()
            // Progress is written before this check, so the thumb snaps even when the zone index
            // stays the same.
            if (zoneProgressValue != value || alwaysNotifyZoneProgress) {
                zoneProgressValue = value
                onRulerSelectedListener?.onRulerSelected(this, value)
            }
        }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RulerSeekBar, defStyleAttr, 0).let {
            zoneCountValue = it.getInt(R.styleable.RulerSeekBar_zoneCount, 1)
            // The attribute value is stored as is: progress is not moved and the listener is not
            // called at construction.
            zoneProgressValue = it.getInt(R.styleable.RulerSeekBar_zoneProgress, 0)
            it.recycle()
        }

        setOnSeekBarChangeListener(this)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // Snapping happens only on release; onProgressChanged is empty, so nothing is notified
        // mid-drag.
        updateProgress()
    }

    private fun updateProgress() {
        val zoneWidth = max * 1.0f / zoneCount
        val oldProgress: Int = progress
        // With max 100 and zoneCount 4, zoneWidth is 25; progress 60 gives 60/25 + 0.5 = 2.9, so
        // zone 2, and progress is reset to 50.
        zoneProgress = (oldProgress / zoneWidth + 0.5f).toInt()
    }

    interface OnRulerSelectedListener {

        fun onRulerSelected(seekBar: RulerSeekBar, zoneProgress: Int)

    }

}
