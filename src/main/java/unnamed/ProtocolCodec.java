/*
 * Subclasses define parseResult, which maps a request's input and its answer codes to a result.
 */
package unnamed;

/**
 * Turns a request's input and the answers the system gave into the result a caller receives.
 */
public abstract class ProtocolCodec<I, O> {

    public abstract O parseResult(I input, int[] answers);
}
