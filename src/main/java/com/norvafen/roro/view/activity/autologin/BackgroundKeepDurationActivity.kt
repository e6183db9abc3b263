/*
 * Lets the user choose how long the app stays alive in the background, from four fixed options of
 * 5, 10, 15 or 30 minutes. Tapping a row sends that duration to the server. Only after a success
 * response is the value stored through AutoLoginRepository, and the radio marks are then redrawn
 * from that stored value. Requests run on the io scheduler and report back on the main thread.
 * Their subscriptions share one disposable set, which is cleared when the activity is destroyed.
 */
package com.norvafen.roro.view.activity.autologin

import android.content.Intent
import android.view.View
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.autologin.AutoLoginRepository
import com.norvafen.roro.databinding.ActivityBackgroundKeepDurationBinding
import com.norvafen.roro.databinding.LayoutBackgroundKeepDurationRowBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.torteren.lib_api.manager.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class BackgroundKeepDurationActivity :
    AppBaseActivity<ActivityBackgroundKeepDurationBinding>(
        ActivityBackgroundKeepDurationBinding::inflate
    ) {

    /**
     * Holds each in-flight update request so onDestroy can drop it; clear leaves the set reusable.
     */
    private val disposables = CompositeDisposable()
    private val service = RetrofitManager.getInstance().commonService

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finishWithResult() }
        bindRow(binding.rowFive, getString(R.string.duration_5_minutes), 5)
        bindRow(binding.rowTen, getString(R.string.duration_10_minutes), 10)
        bindRow(binding.rowFifteen, getString(R.string.duration_15_minutes), 15)
        bindRow(binding.rowThirty, getString(R.string.duration_30_minutes), 30)
        // Marks the row that matches the stored minutes; if the stored value is none of the four,
        // no row appears selected.
        refreshSelection()
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    private fun bindRow(
        row: LayoutBackgroundKeepDurationRowBinding,
        title: String,
        minutes: Int
    ) {
        row.tvTitle.text = title
        row.root.setOnClickListener { updateDuration(minutes) }
    }

    private fun updateDuration(minutes: Int) {
        WaitDialog.show(getString(R.string.loading_tips))
        // The map carries a single entry; with the conversion below, the 15-minute row sends a
        // duration of 900.
        val params = HashMap<String, Any?>()
        // The server expects the duration in seconds
        params["duration"] = minutes * 60
        disposables.add(
            service.getUpdateDuration(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { result ->
                        WaitDialog.dismiss()
                        // A code of 0 is the only success case, so the stored value, the radio
                        // marks and the result change only then; a rejected request leaves the
                        // previous choice shown.
                        if (result.code == 0) {
                            AutoLoginRepository.setKeepDurationMinutes(minutes)
                            refreshSelection()
                            setResult(android.app.Activity.RESULT_OK, Intent())
                        } else {
                            // For a non-zero code, the data field is shown as the message when
                            // present, otherwise the generic failure text.
                            showToast(result.data ?: getString(R.string.post_failed))
                        }
                    },
                    { error ->
                        WaitDialog.dismiss()
                        // Transport or parsing errors also dismiss the wait dialog first, so it
                        // closes on both outcomes.
                        showToast(error.message ?: getString(R.string.post_failed))
                    }
                )
        )
    }

    private fun refreshSelection() {
        val currentMinutes = AutoLoginRepository.getKeepDurationMinutes()
        updateRowSelection(binding.rowFive, currentMinutes == 5)
        updateRowSelection(binding.rowTen, currentMinutes == 10)
        updateRowSelection(binding.rowFifteen, currentMinutes == 15)
        updateRowSelection(binding.rowThirty, currentMinutes == 30)
    }

    private fun updateRowSelection(row: LayoutBackgroundKeepDurationRowBinding, selected: Boolean) {
        row.imgSelected.setImageResource(
            if (selected) R.drawable.radio_button_selected else R.drawable.radio_button_noselected
        )
        // Visibility is set on every refresh, so each row shows a mark and only the drawable tells
        // selected from unselected.
        row.imgSelected.visibility = View.VISIBLE
    }

    private fun finishWithResult() {
        // RESULT_OK is returned whether or not a duration was saved, so the caller cannot tell
        // from the code alone whether anything changed.
        setResult(android.app.Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        // Clearing drops pending callbacks, so they do not touch the binding or show toasts once
        // the activity is gone.
        disposables.clear()
        super.onDestroy()
    }
}
