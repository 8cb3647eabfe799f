/*
 * Wraps a stream so that close leaves it open and swaps the target for NullStreams.OUTPUT_STREAM.
 */
package unnamed;

import java.io.OutputStream;

public class NoCloseOutputStream extends WrappingOutputStream {

  public NoCloseOutputStream(OutputStream out) {
    super(out);
  }

  @Override
  public void close() {
    this.out = NullStreams.OUTPUT_STREAM;
  }
}
