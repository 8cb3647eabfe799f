package unnamed;

/**
 * Holds no message or cause; it only signals a deprecated path.
 */
@Deprecated
public class DeprecatedException extends Exception {
    private static final long serialVersionUID = 1L;

    public DeprecatedException() {
    }
}
