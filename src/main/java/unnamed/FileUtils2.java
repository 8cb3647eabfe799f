/*
 * Static helpers that close a stream or read a whole text file, discarding any exception instead
 * of passing it to the caller.
 */
package unnamed;

import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class FileUtils2 {

    /**
     * The empty body makes any exception passed here vanish; the other helpers route failures
     * through it.
     */
    public static void ignore(Throwable t) {
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                ignore(ignored);
            }
        }
    }

    /**
     * Returns the whole file as one string, or null if opening or reading fails. The reader is
     * closed in the finally block in either case.
     */
    public static String readFile(File file) {
        String ret = null;
        FileReader fr = null;
        char[] buf = new char[8192];
        int n = 0;
        CharArrayWriter aw = new CharArrayWriter();
        try {
            fr = new FileReader(file);
            // read returns -1 at end of stream, so the loop stops there; each chunk is appended to
            // the in-memory writer.
            while ((n = fr.read(buf)) > 0) {
                aw.write(buf, 0, n);
            }
            ret = aw.toString();
        } catch (Exception e) {
            ignore(e);
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (Exception e2) {
                    ignore(e2);
                }
            }
        }
        return ret;
    }


}
