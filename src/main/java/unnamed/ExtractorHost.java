/*
 * Declares one extraction step that takes a session, a chain and an output sink.
 */
package unnamed;

import java.io.IOException;

@Deprecated
public interface ExtractorHost {

    void extract(Session session, Chain chain, ExtractorOutput o)
        throws ChainException, IOException;
}
