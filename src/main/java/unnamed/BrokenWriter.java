/*
 * A Writer whose write, flush and close each rethrow one stored IOException, either the one given
 * or a default "Broken writer" one; Writer's other write methods go through the same throwing
 * write.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;

public class BrokenWriter extends Writer {
  public final IOException exception;

  public BrokenWriter(IOException exception) {
    this.exception = exception;
  }

  public BrokenWriter() {
    this(new IOException("Broken writer"));
  }

  @Override
  public void write(char[] cbuf, int off, int len) throws IOException {
    throw exception;
  }

  @Override
  public void flush() throws IOException {
    throw exception;
  }

  @Override
  public void close() throws IOException {
    throw exception;
  }
}
