package base.stock.tools.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import base.stock.tools.L
import java.lang.reflect.Constructor

/**
 * Creates views from layout tags the way LayoutInflater does: a class name with a dot is loaded as
 * it is, a short name is looked up in android.widget, android.view and android.webkit. Constructors
 * are cached.
 */
class LayoutInflaterHelper {

    private val constructors = HashMap<String, Constructor<out View>>()

    fun createViewFromTag(context: Context, name: String, attrs: AttributeSet?): View? {
        val candidates = if (name.contains('.')) listOf(name) else PREFIXES.map { it + name }
        for (className in candidates) {
            try {
                val constructor = constructors[className] ?: Class.forName(className, false, context.classLoader)
                    .asSubclass(View::class.java)
                    .getConstructor(Context::class.java, AttributeSet::class.java)
                    .also { constructors[className] = it }
                return constructor.newInstance(context, attrs)
            } catch (e: ClassNotFoundException) {
                continue
            } catch (e: Exception) {
                L.exception(e)
                return null
            }
        }
        return null
    }

    /** Called on every view made by the factories; views keep what the inflater gave them. */
    fun updateView(view: View?, context: Context, attrs: AttributeSet?) {
        if (view != null && view.context !== context) L.d("LayoutInflaterHelper", "view made with another context: ${view.javaClass.name}")
    }

    companion object {
        private val PREFIXES = listOf("android.widget.", "android.view.", "android.webkit.")
    }
}
