/*
 * Fans one Writer out to many. Every write, append, flush and close call walks the stored writers
 * in iteration order and calls the same method with the same arguments. An IOException is wrapped
 * in an IndexedIOException with that writer's position, and the loop moves on, so later writers
 * still get the call. Unchecked exceptions are not caught: one leaves at once, skipping the
 * remaining writers and dropping the failures gathered so far. A null collection or array becomes
 * an empty list, which makes every call a no-op.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Forwards every call to each non-null writer and rethrows the collected failures together.
 */
public class MultiWriter extends Writer {
    /**
     * Shared empty fallback, used when a constructor receives null.
     */
    public final Collection<Writer> emptyWriters;
    public final Collection<Writer> writers;

    public MultiWriter(Collection<Writer> writers) {
        this.emptyWriters = Collections.emptyList();
        // Keeps the caller's collection itself, so later changes to it are seen by the next call.
        this.writers = writers != null ? writers : this.emptyWriters;
    }

    @Override
    public void close() throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        // index advances for every element, null or not, so it is the writer's position in the
        // collection. With writers [a, null, b] and b failing, the recorded index is 2.
        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        // Thrown only after every writer has been tried, so one failing close does not leave the
        // others open.
        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }

    @Override
    public void flush() throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    // A writer that fails to flush does not stop the later ones from flushing.
                    writer.flush();
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }

    @Override
    public void write(char[] chars, int start, int end) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    // The two ints are forwarded unchanged, and the Writer contract reads the
                    // third one as a length, not an end index.
                    writer.write(chars, start, end);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }

    public MultiWriter(Writer... streams) {
        this.emptyWriters = Collections.emptyList();
        // Arrays.asList gives a fixed-size view backed by the varargs array. A call with no
        // arguments yields an empty array and so no targets.
        this.writers = streams != null ? Arrays.asList(streams) : this.emptyWriters;
    }

    @Override
    public Writer append(char c) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    writer.append(c);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        } else {
            // Returns this MultiWriter, not any one target, so chained append calls keep fanning
            // out to all writers.
            return this;
        }
    }

    @Override
    public void write(char[] chars) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    writer.write(chars);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }

    @Override
    public Writer append(CharSequence chars) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    writer.append(chars);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        } else {
            return this;
        }
    }

    @Override
    public void write(int c) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    // Each writer receives the same int, and by the Writer contract only its low
                    // 16 bits are written.
                    writer.write(c);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }

    @Override
    public Writer append(CharSequence chars, int start, int end) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    // Here start and end reach Writer.append as start and end, so end is
                    // exclusive, unlike the write overloads, whose third argument is a length.
                    writer.append(chars, start, end);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        } else {
            return this;
        }
    }

    @Override
    public void write(String str) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    writer.write(str);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }

    @Override
    public void write(String str, int start, int end) throws IOException {
        List<IOException> ioExceptions = new ArrayList<>();
        int index = 0;

        for(Iterator<Writer> iterator = this.writers.iterator(); iterator.hasNext(); ++index) {
            Writer writer = iterator.next();
            if (writer != null) {
                try {
                    // As with the char array overload, the third argument reaches each writer as a
                    // length.
                    writer.write(str, start, end);
                } catch (IOException e) {
                    ioExceptions.add(new IndexedIOException(index, e));
                }
            }
        }

        if (!ioExceptions.isEmpty()) {
            throw new CompositeIOException(ioExceptions);
        }
    }
}
