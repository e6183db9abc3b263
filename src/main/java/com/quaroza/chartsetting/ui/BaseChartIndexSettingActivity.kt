/*
 * Hosts the settings screen for one chart indicator's numeric parameters, with a subclass
 * supplying the list adapter, loading data into it and saving it. onCreate reads the indicator
 * type and orientation from the Intent extras that putExtra writes, calls createListAdapter, then
 * fills the data. It then measures the widest parameter name and only then attaches the adapter,
 * so rows bind with that width already known. Each row keeps an EditText and a SeekBar in step,
 * clamped to min and max. The restore action reloads defaults, and onStop saves them.
 */
package com.quaroza.chartsetting.ui

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.NumberUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.AdapterLinearLayout

import com.garvidex.IndexType
import com.quaroza.quote.data.ChartIndexParam
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.IndexExplainView

abstract class BaseChartIndexSettingActivity : BaseStockActivity() {
    private val listParams: AdapterLinearLayout by lazyFind(R.id.list_params)
    protected lateinit var adapter: MyArrayAdapter<ChartIndexParam>
    private val indexExplain: IndexExplainView by lazyFind(R.id.tv_index_explain)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setContentView(R.layout.activity_chart_index_setting_detail)
        setActionTextRight(ResourceUtil.getString(R.string.common_restore))
        // The landscape extra defaults to false, which leaves the orientation unspecified; only
        // true locks the screen to landscape.
        setRequestedOrientation(if (!intent.getBooleanExtra(KEY_IS_LANDSCAPE, false)) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)

        // This casts without a check, so the Intent must carry the extra set by putExtra(intent,
        // indexType).
        indexType = intent.getSerializableExtra(KEY_INDEX_TYPE) as IndexType
        title = indexType.name
        indexExplain.setContentByType(indexType)

        // This must run first: the subclass sets the lateinit adapter here, and the next line and
        // the measurement below both use it.
        createListAdapter()

        updateSettingData(ChartIndex.getIndexParam(indexType), ChartIndex.getCheckStatus(indexType))
        // 寻找 charsetting名字最长的一项
        val paint = TextPaint().apply {
            textSize = DensityUtil.sp2px(context, 15f).toFloat()
            typeface = ResourceUtil.getDefaultFont(context)
        }
        // Title rows are left out. With no other rows the fallback name is measured instead.
        val name = adapter.list.filter { !it.isTitle }.maxByOrNull { paint.measureText(it.name)}?.name ?: ""
        nameWidth = paint.measureText(name)

        // The adapter is attached only after nameWidth is set, so every bound row sees the
        // measured width.
        listParams.setAdapter(adapter)
    }

    abstract fun createListAdapter()

    abstract fun updateSettingData(indexParam: IntArray, checkedStatus: IntArray?)

    override fun onClickTextRight() {
        super.onClickTextRight()
        // This only reloads default values into the rows; onStop saves whatever the list holds at
        // that point.
        updateSettingData(ChartPrefs.getDefaultParamsIntArray(indexType), ChartIndex.getDefaultCheckStatus(indexType))
    }

    override fun onStop() {
        super.onStop()
        saveParams()
    }

    abstract fun saveParams()
    class ViewHolder internal constructor(rootView: ViewGroup) {

        private val paramName: TextView = rootView.findViewById(R.id.tv_param_name)
        internal val paramValue: EditText = rootView.findViewById(R.id.tv_param_value)
        private val paramMin: TextView = rootView.findViewById(R.id.tv_param_min)
        internal val seekBarParamValue: SeekBar = rootView.findViewById(R.id.seekbar_param_value)
        private val paramMax: TextView = rootView.findViewById(R.id.tv_param_max)
        private val layoutChecker: FrameLayout = rootView.findViewById(R.id.layout_checker)
        private val checker: ImageView = rootView.findViewById(R.id.imv_checker)

        fun bindData(index: ChartIndexParam) {
            // The on/off checker appears only for MA and EMA; checked is held as 1 or 0.
            layoutChecker.visibility = if (indexType === IndexType.MA || indexType === IndexType.EMA) View.VISIBLE else View.GONE
            checker.isSelected = index.checked == 1
            layoutChecker.setOnClickListener {
                index.checked = 1 - index.checked
                checker.isSelected = index.checked == 1
            }
            paramName.text = index.name
            // -1 means the width has not been measured yet; otherwise the label gets the measured
            // width, capped at 160dp.
            if(nameWidth != -1f) ViewUtil.setViewWidth(paramName, minOf(nameWidth.toInt(), DensityUtil.dp2px(160f)))
            if(index.name == "Bottom") {
                paramName.post {
                    L.e("sadfads", nameWidth.toString() + " " + paramName.measuredWidth)
                }
            }
            paramValue.setText(index.value.toString())
            paramMin.text = index.min.toString()
            paramValue.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Checks run in order, an emptied field first, as it parses as 0. A value below
                    // min only clamps the model; the text stays as typed.
                    val value = NumberUtil.parseInt(s.toString())
                    if (s == null || s.isEmpty()) {
                        index.value = index.default
                        return
                    }
                    if (value < index.min) {
                        index.value = index.min
                        return
                    }
                    if (value > index.max) {
                        // A value over max puts back the last accepted value and moves the cursor
                        // to the end. That setText fires this watcher again with an in-range
                        // value.
                        paramValue.setText(index.value.toString())
                        paramValue.setSelection(paramValue.length())
                    } else {
                        index.value = value
                        // For example, min 1, max 250 and value 100 gives 99/249*100 = 39.7,
                        // stored as progress 39. Setting progress from code reports fromUser
                        // false, so the seek listener does not write back.
                        seekBarParamValue.progress = ((index.value - index.min).toFloat() / (index.max - index.min) * 100).toInt()
                    }
                }
            })
            seekBarParamValue.progress = ((index.value - index.min).toFloat() / (index.max - index.min) * 100).toInt()
            seekBarParamValue.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        // snap to the maximum near the end of the track
                        val perProgress = if (progress >= 95) 100 else progress
                        // With min 1 and max 250, progress 40 gives 1 + 0.4*249 = 100.6, truncated
                        // to 100; progress 96 snaps to 100 and gives 250. The setText then runs
                        // the text watcher, which stores the value again and re-derives the
                        // progress.
                        index.value = (index.min + perProgress / 100.toFloat() * (index.max - index.min)).toInt()
                        paramValue.setText(index.value.toString())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
            // This keeps the track drawn as one piece under the thumb instead of split around it.
            seekBarParamValue.splitTrack = false
            paramMax.text = index.max.toString()
        }

    }

    companion object {
        private const val KEY_INDEX_TYPE = "index_type"
        private const val KEY_IS_LANDSCAPE = "is_landscape"
        @JvmStatic
        protected lateinit var indexType:  IndexType
        /**
         * Also shared across instances, so a later screen keeps the last measured width until its
         * own onCreate measures again.
         */
        private var nameWidth = -1f
        @JvmStatic
        fun putExtra(intent: Intent, isLandscape: Boolean) {
            intent.putExtra(KEY_IS_LANDSCAPE, isLandscape)
        }
        @JvmStatic
        fun putExtra(intent: Intent, indexType: IndexType) {
            intent.putExtra(KEY_INDEX_TYPE, indexType)
        }
    }
}
