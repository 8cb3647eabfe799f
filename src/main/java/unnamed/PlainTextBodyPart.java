/*
 * Declares a plain-text content body with constants for the text/plain type, 8bit transfer
 * encoding and the US-ASCII charset. Each constructor and overridden method throws a
 * RuntimeException as soon as it runs.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class PlainTextBodyPart extends AbstractContentBody {
    public static final String TEXT_PLAIN_TYPE = "text/plain";
    public static final String ENCODING_8BIT = "8bit";
    public static final String ASCII_CHARSET = "US-ASCII";

    public PlainTextBodyPart(String filename, String content, String fileDisplayName) {
        // Java requires the super call first, so the parent is built with nulls before the throw.
        super(null, null, null, null);
        throw new RuntimeException("Stub!");
    }

    public PlainTextBodyPart(String filename, String content) {
        super(null, null, null, null);
        throw new RuntimeException("Stub!");
    }

    @Override
    public long getContentLength() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setContentId(String contentId) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        throw new RuntimeException("Stub!");
    }
}
