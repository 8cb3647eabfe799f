/*
 * Deprecated single-method contract that handles a response using its Session, Chain and
 * ExtractorOutput.
 */
package unnamed;

@Deprecated
public interface ResponseHandler {
    void handle(Session session, Chain chain, ExtractorOutput output) throws ChainException;
}
