/*
 * Opens a file for character output in a given encoding and forwards every Writer call to the
 * resulting OutputStreamWriter. All constructors funnel into openWriter. It accepts the encoding
 * as a charset name, a Charset or a CharsetEncoder; when opening fails, it closes the stream and
 * deletes any file this call created. The String-path constructors wrap the path in a File, and
 * those without an append flag overwrite the file.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Objects;

public class SafeFileWriter extends Writer {
    public final Writer delegate;

    public SafeFileWriter(File file, String charsetName) throws IOException {
        this(file, charsetName, false);
    }

    public SafeFileWriter(File file, String charsetName, boolean append) throws IOException {
        this.delegate = openWriter(file, charsetName, append);
    }

    public SafeFileWriter(File file, Charset charset) throws IOException {
        this(file, charset, false);
    }

    public SafeFileWriter(File file, Charset charset, boolean append) throws IOException {
        this.delegate = openWriter(file, charset, append);
    }

    public SafeFileWriter(File file, CharsetEncoder charsetEncoder) throws IOException {
        this(file, charsetEncoder, false);
    }

    public SafeFileWriter(File file, CharsetEncoder charsetEncoder, boolean append) throws IOException {
        this.delegate = openWriter(file, charsetEncoder, append);
    }

    public SafeFileWriter(String str, String charsetName) throws IOException {
        this(new File(str), charsetName, false);
    }

    public SafeFileWriter(String str, String charsetName, boolean append) throws IOException {
        this(new File(str), charsetName, append);
    }

    public SafeFileWriter(String str, Charset charset) throws IOException {
        this(new File(str), charset, false);
    }

    public SafeFileWriter(String str, Charset charset, boolean append) throws IOException {
        this(new File(str), charset, append);
    }

    public SafeFileWriter(String str, CharsetEncoder charsetEncoder) throws IOException {
        this(new File(str), charsetEncoder, false);
    }

    public SafeFileWriter(String str, CharsetEncoder charsetEncoder, boolean append) throws IOException {
        this(new File(str), charsetEncoder, append);
    }

    /**
     * The encoding is typed as Object and dispatched by instanceof. Charset and CharsetEncoder get
     * their own OutputStreamWriter constructors, and anything else is cast to String, so an
     * unsupported type throws ClassCastException inside the try and still goes through the
     * cleanup.
     */
    public static Writer openWriter(File file, Object charsetOrName, boolean append) throws IOException {
        Objects.requireNonNull(file, "file");
        Objects.requireNonNull(charsetOrName, "encoding");
        // Existence is recorded before FileOutputStream may create the file, so the cleanup can
        // tell a file that already existed from one this call made.
        boolean exists = file.exists();
        FileOutputStream stream = null;
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file, append);
            // Held in a variable declared outside the try, so the catch block can close the stream
            // when the writer constructor throws, for example on an unknown charset name.
            stream = fileOutputStream;
            return charsetOrName instanceof Charset ? new OutputStreamWriter(fileOutputStream, (Charset) charsetOrName) : charsetOrName instanceof CharsetEncoder ? new OutputStreamWriter(fileOutputStream, (CharsetEncoder) charsetOrName) : new OutputStreamWriter(fileOutputStream, (String) charsetOrName);
        } catch (IOException | RuntimeException closeEx) {
            try {
                // A failure while closing is attached as suppressed to the original exception, and
                // the original is the one rethrown.
                IoHelper.close(stream);
            } catch (IOException closeEx2) {
                closeEx.addSuppressed(closeEx2);
            }
            // Remove the file again if it was created by this call
            if (!exists) {
                FileHelper.delete(file);
            }
            throw closeEx;
        }

    }

    @Override
    public void close() throws IOException {
        // Closing the OutputStreamWriter also closes the file stream beneath it.
        this.delegate.close();
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public void write(int c) throws IOException {
        // Each write and flush is passed through unchanged; no buffering or checking is added at
        // this level.
        this.delegate.write(c);
    }

    @Override
    public void write(char[] cArr) throws IOException {
        this.delegate.write(cArr);
    }

    @Override
    public void write(char[] cArr, int off, int len) throws IOException {
        this.delegate.write(cArr, off, len);
    }

    @Override
    public void write(String str) throws IOException {
        this.delegate.write(str);
    }

    @Override
    public void write(String str, int off, int len) throws IOException {
        this.delegate.write(str, off, len);
    }
}
