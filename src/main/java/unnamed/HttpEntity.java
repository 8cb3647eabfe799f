package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Represents a content body of a message that can be sent to an HTTP server. Instances implementing
 * this interface also expose content metadata.
 */
@Deprecated
public interface HttpEntity {
    /**
     * Tells if the entity is capable of producing its data more than once.
     *
     * @return {@code true} if the entity is repeatable, {@code false} otherwise.
     */
    boolean isRepeatable();

    /**
     * Tells about chunked encoding for this entity.
     *
     * @return {@code true} if chunked encoding is preferred for this entity, or {@code false} if it
     * is not
     */
    boolean isChunked();

    /**
     * Returns the length of the content.
     *
     * @return the number of bytes of the content, or a negative number if unknown.
     */
    long getContentLength();

    /**
     * Obtains the Content-Type header, if known.
     *
     * @return the Content-Type header for sending the entity, or {@code null}
     */
    ContentHeader getContentType();

    /**
     * Obtains the Content-Encoding header, if known.
     *
     * @return the Content-Encoding header for sending the entity, or {@code null}
     */
    ContentHeader getContentEncoding();

    /**
     * Creates a new InputStream object of the entity.
     *
     * @return a new input stream that returns the entity data
     * @throws IOException if the stream could not be created
     * @throws IllegalStateException if the content cannot be provided
     */
    InputStream getContent() throws IOException, IllegalStateException;

    /**
     * Writes the entity content out to the output stream.
     *
     * @param outstream the output stream to write entity content to
     * @throws IOException if an I/O error occurs
     */
    void writeTo(OutputStream outstream) throws IOException;

    /**
     * Tells whether this entity depends on an underlying stream.
     *
     * @return {@code true} if entity content is backed by an original data stream
     */
    boolean isStreaming();

    /**
     * Release resources being held by the entity.
     *
     * @throws IOException in case of an IO problem
     */
    void consumeContent() throws IOException;
}
