package unnamed;

import java.util.List;

/**
 * Adds nothing beyond InitializationError and is deprecated.
 */
@Deprecated
public class CompositeThrowable extends InitializationError {
    private static final long serialVersionUID = 1L;

    public CompositeThrowable(List<Throwable> exceptions) {
        super(exceptions);
    }
}
