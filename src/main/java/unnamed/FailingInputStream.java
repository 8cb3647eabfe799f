/*
 * InputStream whose read, available, reset, skip and close all throw the same stored IOException.
 * Callers use it to exercise their error paths.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fake InputStream to simulate failed read operations.
 */
public class FailingInputStream extends InputStream {
  /**
   * The same instance is thrown on every call, so a caller can check the caught exception by
   * identity.
   */
  public final IOException ioException;

  public FailingInputStream(IOException ioException) {
    this.ioException = ioException;
  }

  public FailingInputStream() {
    // Default used when no specific exception is supplied.
    this(new IOException("Broken input stream"));
  }

  @Override
  public int read() throws IOException {
    throw ioException;
  }

  @Override
  public int available() throws IOException {
    throw ioException;
  }

  @Override
  public synchronized void reset() throws IOException {
    throw ioException;
  }

  @Override
  public long skip(long amount) throws IOException {
    throw ioException;
  }

  @Override
  public void close() throws IOException {
    throw ioException;
  }
}
