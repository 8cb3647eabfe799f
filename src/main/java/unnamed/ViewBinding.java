package unnamed;

/**
 * The bindings of this app: an androidx view binding under the app's own name.
 */
public interface ViewBinding extends androidx.viewbinding.ViewBinding {
}
