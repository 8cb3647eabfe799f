package unnamed;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;

/** A reader that skips characters when reading characters */
public abstract class SkipFilterReader extends FilterReader {
    public SkipFilterReader(Reader in) {
        super(in);
    }

    /**
     * Receives every raw value from the underlying reader, including -1 at end of stream in
     * single-character reads.
     */
    public abstract boolean shouldSkip(int text);

    @Override
    public int read() throws IOException {
        // keep reading until we find one that is not to be skipped
        while (true) {
            int text = in.read();
            if (!shouldSkip(text)) {
                return text;
            }
        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        while (true) {
            int n = super.read(cbuf, off, len);
            if (n == -1) {
                return -1;
            }
            // move the kept characters to the front of the range
            int j = off - 1;
            // Compacts in place: j trails i, so a kept character never overwrites one that is
            // still unread.
            for (int i = off; i < off + n; i++) {
                if (shouldSkip(cbuf[i])) {
                    continue;
                }
                j++;
                if (j < i) {
                    cbuf[j] = cbuf[i];
                }
            }
            // E.g. off=0, n=5 with two skipped characters leaves j=2 and returns 3.
            if (j >= off || n == 0) {
                return j - off + 1;
            }
        }
    }

}
