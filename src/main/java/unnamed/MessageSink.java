/*
 * MessageChannel with binary sending, a listener, and streamed and client mode setters.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface MessageSink extends MessageChannel
{
    void sendBinary(final ByteBuffer p0) throws BaseException;
    
    void setListener(MessageChannel.Listener p0);
    
    void setStreamed(final boolean p0);
    
    void setClient(final boolean p0);
}
