package androidx.databinding;

/**
 * The data-binding component interface that the data-binding compiler generates for an app. The
 * app's layouts use no binding adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
