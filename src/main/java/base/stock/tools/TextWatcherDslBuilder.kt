/*
 * Lets a TextWatcher be written as a lambda block. addDslTextWatcher builds the watcher, runs the
 * block so it stores any of the three callbacks, then adds it to the TextView. Each override
 * forwards to its stored lambda; callbacks left unset are skipped, and calling a setter twice
 * keeps only the last lambda.
 */
package base.stock.tools

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * 以DSL方式设置文本监听，通过[addDslTextWatcher]注册到[TextView]上
 */
class TextWatcherDslBuilder : TextWatcher {
    companion object {
        /**
         * The block runs before registration, so no text change can reach the watcher while its
         * callbacks are still being set.
         */
        fun TextView.addDslTextWatcher(init: TextWatcherDslBuilder.() -> Unit) {
            val watcher = TextWatcherDslBuilder()
            watcher.init()
            this.addTextChangedListener(watcher)
        }
    }

    private var beforeTextChanged: ((s: CharSequence?, start: Int, count: Int, after: Int) -> Unit)? = null
    private var onTextChanged: ((s: CharSequence?, start: Int, before: Int, count: Int) -> Unit)? = null
    private var afterTextChanged: ((s: Editable?) -> Unit)? = null

    fun beforeTextChanged(action: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit) {
        this.beforeTextChanged = action
    }

    fun onTextChanged(action: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
        this.onTextChanged = action
    }

    fun afterTextChanged(action: (s: Editable?) -> Unit) {
        this.afterTextChanged = action
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        beforeTextChanged?.invoke(s, start, count, after)
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        onTextChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChanged?.invoke(s)
    }
}
