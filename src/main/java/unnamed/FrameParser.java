/*
 * Abstract base whose subclasses decode a byte range into a Frame, with offset, limit and flags
 * kept as public state that the getters expose.
 */
package unnamed;

public abstract class FrameParser {
  public int count;
  public int offset;
  public int limit;
  public long position;
  public int flags;

  public abstract Frame decode(byte[] bytes, int offset, int length);

  public int getOffset() {
    return this.offset;
  }

  public int getLimit() {
    return this.limit;
  }

  public int getFlags() {
    return this.flags;
  }
}
