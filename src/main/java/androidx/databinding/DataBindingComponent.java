package androidx.databinding;

/**
 * The component interface the data-binding compiler generates for the app. No binding adapter of
 * the app is an instance method, so it declares no getters; the bindings only pass it through to
 * ViewDataBinding and DataBindingUtil.
 */
public interface DataBindingComponent {
}
