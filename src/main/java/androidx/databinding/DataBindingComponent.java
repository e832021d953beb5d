package androidx.databinding;

/**
 * The binding adapters' component, which the data-binding compiler writes for an app. No layout of
 * this app uses a binding adapter instance, so it declares none.
 */
public interface DataBindingComponent {
}
