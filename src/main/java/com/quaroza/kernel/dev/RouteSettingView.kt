package com.quaroza.kernel.dev

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import base.stock.tools.view.Toasts
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.network.DomainConfig
import com.quaroza.kernel.model.RouteModel

/**
 * Debug setting (footer of the server switch screen): a custom route (domain) configuration,
 * pasted as DomainConfig JSON or filled from a scanned QR code. Saving stores it as the domain
 * config and re-resolves the server addresses from it.
 */
class RouteSettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val input: EditText

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(TextView(context).apply { text = "Custom route (DomainConfig JSON)" })
        input = EditText(context).apply {
            minLines = 3
            setText(KernelPrefs.getServerDomainConfig())
        }
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** Keeps unsaved text across the screen's life: the field is re-read from prefs on resume. */
    fun registerLifeCycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && TextUtils.isEmpty(input.text)) {
                input.setText(KernelPrefs.getServerDomainConfig())
            }
        })
    }

    /** Puts a scanned configuration (QR code content) into the field; it is applied on save. */
    fun setOcrScanUrl(content: String?) {
        input.setText(content ?: "")
    }

    /**
     * Stores the configuration and re-resolves the server addresses from it. An empty field
     * clears the custom route; text that is not a DomainConfig is refused.
     */
    fun saveConfig() {
        val text = input.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            KernelPrefs.setServerDomainConfig("")
            RouteModel.updateServerUrl(true)
            return
        }
        val config = try {
            DomainConfig.fromJson(text)
        } catch (e: Exception) {
            null
        }
        if (config == null || config.items.isEmpty()) {
            Toasts.show("Invalid route config")
            return
        }
        KernelPrefs.setServerDomainConfig(text)
        RouteModel.updateServerUrl(true)
        Toasts.show("Route config saved")
    }
}
