/*
 * Deprecated AbstractProcessor subclass whose constructor and process method both throw
 * RuntimeException, so it cannot be instantiated and only declares the signatures.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public class ResponseProcessor extends AbstractProcessor {

    public ResponseProcessor(MessageInput request, ConnectionHandle connection,
                             EventProvider eventSource, SslParameters sslParameters) {
        super(null, null, null);
        throw new RuntimeException("Stub!");
    }

    @Override
    public ProcessResult process(MessageInput input) throws IOException, ChainException, ProcessException {
        throw new RuntimeException("Stub!");
    }
}
