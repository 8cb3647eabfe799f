package unnamed;

import java.util.List;

/**
 * Adds nothing beyond CompositeException and is deprecated.
 */
@Deprecated
public class CompositeThrowable extends CompositeException {
    private static final long serialVersionUID = 1L;

    public CompositeThrowable(List<Throwable> exceptions) {
        super(exceptions);
    }
}
