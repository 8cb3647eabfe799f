package unnamed;

/**
 * A view binding (under another name of the bindings' interface).
 */
public interface RootBinding extends ViewBinding {
}
