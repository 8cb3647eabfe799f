/*
 * Deprecated extension of Job that declares sending a request, a header and a body, a flush, and
 * reading the response as a Session.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ProtocolConnection extends Job {

    void sendRequest(Chain attribute) throws ChainException, IOException;

    void sendHeader(SessionHolder header) throws ChainException, IOException;

    void sendBody(Chain attribute) throws ChainException, IOException;

    void flush() throws IOException;

    Session getResponse() throws ChainException, IOException;
}
