/*
 * Unchecked, so it can be signalled without throws clauses; both constructors only hand the
 * optional message to RuntimeException.
 */
package unnamed;

/**
 * A source had a value to emit but no request to emit it against.
 */
public final class MissingBackpressureException extends RuntimeException {

    private static final long serialVersionUID = 8517344746016032542L;

    public MissingBackpressureException() {
        super();
    }

    public MissingBackpressureException(String message) {
        super(message);
    }
}
