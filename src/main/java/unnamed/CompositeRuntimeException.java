/*
 * Collects several throwables into one unchecked exception, flattening nested composites and
 * replacing null entries, and keeps the result as an unmodifiable list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Several errors that happened together; each is kept and also added as suppressed.
 */
public final class CompositeRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 3026362227162912146L;

    public final List<Throwable> exceptions;

    public CompositeRuntimeException(Throwable... exceptions) {
        this(Arrays.asList(exceptions));
    }

    public CompositeRuntimeException(Iterable<? extends Throwable> errors) {
        super("Multiple exceptions");
        List<Throwable> list = new ArrayList<>();
        for (Throwable t : errors) {
            if (t instanceof CompositeRuntimeException) {
                // A nested composite is already flat, so one level of unpacking is enough: (A,
                // composite(B, C)) yields [A, B, C].
                list.addAll(((CompositeRuntimeException) t).exceptions);
            } else {
                list.add(t != null ? t : new NullPointerException("Throwable was null!"));
            }
        }
        this.exceptions = Collections.unmodifiableList(list);
        // Each becomes a suppressed exception too, so a printed stack trace shows them all.
        for (Throwable t : list) {
            addSuppressed(t);
        }
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }

    public int size() {
        return exceptions.size();
    }
}
