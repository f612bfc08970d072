package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it holds no
 * getters; the bindings pass it through to mapBindings and DataBindingUtil.
 */
public interface DataBindingComponent {
}
