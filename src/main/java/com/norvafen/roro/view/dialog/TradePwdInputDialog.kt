/*
 * Collects a trade password in six one-character fields, sends its MD5 hash to
 * TradingViewModel.TradeAuthorization and handles the answer. The text watchers and onDelete share
 * index to move focus and the highlighted underline forward on input and backward on delete. A tap
 * on confirm decrements count and sets requestFinished until an answer or request error clears it.
 * A code 0 answer stores the returned token and a timestamp in both SPUtils and user MMKV, then
 * runs both callbacks. Other answers show the attempts left, and the answer that finds count at 0
 * clears the token, flags the error and shows TradeInputErrorDialog.
 */
package com.norvafen.roro.view.dialog

import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.base.AbsTextWatcher
import com.norvafen.roro.databinding.DialogTradePwdInputBinding
import com.norvafen.roro.ext.getUserMMKV
import com.norvafen.roro.md5.MD5Util
import com.norvafen.roro.view.activity.accountmanagernt.SetTradePwdActivity
import com.norvafen.roro.view.dialog.base.BaseDialog
import com.norvafen.roro.viewmodel.TradingViewModel
import com.torteren.lib_common.util.SPUtils
import java.util.HashMap

//交易密码输入弹框
class TradePwdInputDialog : BaseDialog() {

    /**
     * Inflated in onInit; getLayoutView and every listener read it, so onInit must run before them
     * or the lateinit access throws.
     */
    private lateinit var binding: DialogTradePwdInputBinding
    private val tradeViewModel by viewModels<TradingViewModel>()
    /**
     * Receives the MD5 hash of the typed password, while onOkCallback receives the token from the
     * response.
     */
    private var onConfirmCallback: ((String) -> Unit)? = null
    /**
     * True from a confirm tap until either observer in initClick clears it; while true, taps only
     * show a toast and send nothing.
     */
    private var requestFinished = false
    /**
     * Attempts left, decremented on each tap that sends a request; starting at 5, the answer to
     * the fifth request sees 0.
     */
    private var count = 5
    /**
     * With value n, fields 1..n-1 hold text: 2 after the first field fills, 7 once all six do;
     * onDelete clears field n-1.
     */
    private var index = 1
    /**
     * Whether tapping forgot-password also finishes the host activity; changed through
     * setFinishFlag.
     */
    private var isFinish = true
    private var onOkCallback: ((String) -> Unit)? = null


    override fun onInit() {
        binding = DialogTradePwdInputBinding.inflate(layoutInflater)
        // Dialog width is 80% of the screen width, for example 1080 px gives 864 px.
        mWidth = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun onHookWindowLayoutParams(params: WindowManager.LayoutParams) {
        dialog?.window?.setGravity(Gravity.CENTER)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun getLayoutView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initClick()
        initTextWatcher()

    }

    fun setOnOkCallback(callback: ((String) -> Unit)? = null) {
        onOkCallback = callback
    }

    private var inputIndex = 1

    private fun initTextWatcher() {
        binding.etPwd1.requestFocus()
        binding.etPwd2.setIndex(1)
        // Only the DEL key's ACTION_UP is consumed and routed to onDelete; its down event and all
        // other keys return false and pass through.
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                Log.d("TradePwdInputDialog", "onKey Down...")
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event?.action == KeyEvent.ACTION_UP) {
                        onDelete()
                        return true
                    }
                }
                return false
            }
        })
        // Each forward move is posted 50 ms later, so focus changes after the current text change
        // finishes rather than inside it.
        binding.etPwd1.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!s.isNullOrEmpty()) {
                    index = 2
                    binding.root.postDelayed({
                        setFocusedColor(binding.view2)
                        binding.etPwd2.requestFocus()
                    }, 50)

                }
            }
        })
        binding.etPwd2.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When this field becomes empty, focus and highlight return to the first field at
                // once, without the post delay.
                if (s.isNullOrEmpty()) {
                    setFocusedColor(binding.view1)
                    binding.etPwd1.requestFocus()
                } else {
                    index = 3
                    binding.root.postDelayed({
                        setFocusedColor(binding.view3)
                        binding.etPwd3.requestFocus()
                    }, 50)

                }
            }
        })
        binding.etPwd3.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    // Moves back only when before is less than start; for a one-character field
                    // cleared by setText(""), start is 0 and before is 1, so the move is left to
                    // onDelete.
                    if (before < start) {
                        setFocusedColor(binding.view2)
                        binding.etPwd2.requestFocus()
                    }
                } else {
                    index = 4
                    binding.root.postDelayed({
                        setFocusedColor(binding.view4)
                        binding.etPwd4.requestFocus()
                    }, 50)

                }
            }
        })
        binding.etPwd4.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    if (before < start) {
                        setFocusedColor(binding.view3)
                        binding.etPwd3.requestFocus()
                    }
                } else {
                    index = 5
                    binding.root.postDelayed({
                        setFocusedColor(binding.view5)
                        binding.etPwd5.requestFocus()
                    }, 50)
                }
            }
        })
        binding.etPwd5.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    setFocusedColor(binding.view4)
                    binding.etPwd4.requestFocus()
                } else {
                    index = 6
                    binding.root.postDelayed({
                        setFocusedColor(binding.view6)
                        binding.etPwd6.requestFocus()
                    }, 50)
                }
            }
        })
        binding.etPwd6.addTextChangedListener(object : AbsTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The last field moves focus nowhere; index 7 marks all six fields as filled.
                if (!s.isNullOrEmpty()) {
                    index = 7
                    setFocusedColor(binding.view6)
                }
            }
        })
    }

    // 按下删除按钮
    private fun onDelete() {
        // Each branch clears the field just before index, highlights and focuses it, and lowers
        // index by one; for example index 7 clears etPwd6 and leaves 6, and index 1 does nothing.
        // setText runs the field's watcher first, so the focus calls here run last and decide
        // where focus ends.
        if (index == 7) {
            binding.etPwd6.setText("")
            setFocusedColor(binding.view6)
            binding.etPwd6.requestFocus()
            index = 6
        } else if (index == 6) {
            binding.etPwd5.setText("")
            setFocusedColor(binding.view5)
            binding.etPwd5.requestFocus()
            index = 5
        } else if (index == 5) {
            binding.etPwd4.setText("")
            setFocusedColor(binding.view4)
            binding.etPwd4.requestFocus()
            index = 4
        } else if (index == 4) {
            binding.etPwd3.setText("")
            setFocusedColor(binding.view3)
            binding.etPwd3.requestFocus()
            index = 3
        } else if (index == 3) {
            binding.etPwd2.setText("")
            setFocusedColor(binding.view2)
            binding.etPwd2.requestFocus()
            index = 2
        } else if (index == 2) {
            binding.etPwd1.setText("")
            setFocusedColor(binding.view1)
            binding.etPwd1.requestFocus()
            index = 1
        }
    }

    fun setConfirmCallback(callback: (String) -> Unit) {
        onConfirmCallback = callback
    }

    /**
     * Every underline gets the inactive drawable first, then only currentView gets the active one,
     * so exactly one is highlighted.
     */
    private fun setFocusedColor(currentView: View) {
        val drawable =
            AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_input_bottom_line)
        binding.view1.background = drawable
        binding.view2.background = drawable
        binding.view3.background = drawable
        binding.view4.background = drawable
        binding.view5.background = drawable
        binding.view6.background = drawable
        currentView.background = AppCompatResources.getDrawable(
            requireContext(),
            R.drawable.drawable_input_bottom_line_active
        )
    }

    private fun initClick() {
        // Password content is not checked here; whatever the six fields hold is hashed and sent.
        binding.btnConfirm.setOnClickListener {
            if (requestFinished) {
                Toast.makeText(context, "点击过于频繁，请稍微再试!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Decremented before sending, so a request that ends in a request error still uses up
            // an attempt.
            count--

            requestFinished = true
            val hashMap = HashMap<String, Any>()
            // The server gets only the MD5 of the six fields joined in order, under the key
            // tradePwd.
            hashMap["tradePwd"] = MD5Util.md5(getInputPwd())
            tradeViewModel.TradeAuthorization(hashMap)
        }
        // Observed once here, so each tap gets only the answer to its own request.
        tradeViewModel.tradeAuthorizationBeanMutableLiveData.observe(this@TradePwdInputDialog) {
            // Any answer, success or failure, allows the next tap.
            requestFinished = false
            // Code 0: token and current time go to both SPUtils and user MMKV before the callbacks
            // run, so callers see the stored token; the confirm callback gets a hash recomputed
            // from the fields.
            if (it.code == 0) {
                dialog?.dismiss()
                SPUtils.getInstance().put("tradeToken", it.data, true)
                SPUtils.getInstance().put("tradePwdInputTime", System.currentTimeMillis(), true)
                getUserMMKV().putString("tradeToken", it.data).commit()
                getUserMMKV().putLong("tradePwdInputTime", System.currentTimeMillis()).commit()
                onOkCallback?.invoke(it.data)
                onConfirmCallback?.invoke(MD5Util.md5(getInputPwd()))
                Log.d(
                    "TradePwdInputDialog",
                    "交易代码验证成功!"
                )
            } else {
                // Reached on the answer to the fifth request: the stored token is emptied,
                // tradePwdInputError is set and the time is stamped in both stores, then the error
                // dialog opens on the top activity and this one closes; the return skips the
                // remaining-attempts tip.
                if (count == 0) {
                    // 起码5次错误才保存
                    Log.d(
                        "TradePwdInputDialog",
                        "连续5次输入交易密码错误！"
                    )
                    SPUtils.getInstance().put("tradeToken", "", true)
                    SPUtils.getInstance().put("tradePwdInputError", true, true)
                    SPUtils.getInstance()
                        .put("tradePwdInputTime", System.currentTimeMillis(), true)
                    getUserMMKV().putString("tradeToken", "").commit()
                    getUserMMKV().putBoolean("tradePwdInputError", true).commit()
                    getUserMMKV().putLong("tradePwdInputTime", System.currentTimeMillis())
                        .commit()

                    val dialog = TradeInputErrorDialog()
                    val supportFragmentManager =
                        MyApplication.getTopActivity().supportFragmentManager
                    dialog.show(supportFragmentManager)
                    this@TradePwdInputDialog.dialog?.dismiss()
                    return@observe
                }
                // Otherwise the tip shows count formatted into the template; for example the
                // second failed answer shows 3.
                binding.tvTradePwdError.visibility = View.VISIBLE
                binding.tvTradePwdError.text =
                    String.format(
                        getString(R.string.trade_pwd_error_tips_template),
                        count
                    )
            }

        }
        // A request error only clears the in-flight flag; it shows no message and does not restore
        // count.
        tradeViewModel.requestErrorLiveData.observe(this@TradePwdInputDialog) {
            requestFinished = false
        }
        binding.btnCancel.setOnClickListener {
            dialog?.dismiss()
        }
        // Dismisses first, finishes the host activity only if isFinish is set, then opens
        // SetTradePwdActivity.
        binding.tvForgetPwd.setOnClickListener {
            dialog?.dismiss()
            if (isFinish) activity?.finish()
            startActivity(Intent(context, SetTradePwdActivity::class.java))
        }
    }

    fun setFinishFlag(isFinish: Boolean) {
        this.isFinish = isFinish
    }

    /**
     * Joins the six fields in order; an empty field adds nothing, so the result can be shorter
     * than six characters.
     */
    private fun getInputPwd(): String {
        return StringBuilder()
            .append(binding.etPwd1.text)
            .append(binding.etPwd2.text)
            .append(binding.etPwd3.text)
            .append(binding.etPwd4.text)
            .append(binding.etPwd5.text)
            .append(binding.etPwd6.text)
            .toString()
    }

}
