package androidx.databinding;

/**
 * The compiler's component interface: empty, as every binding adapter here is static.
 */
public interface DataBindingComponent {
}
