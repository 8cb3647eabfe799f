/*
 * Wraps an InputStream and reports each close, read, end of stream and I/O error to its registered
 * listeners, in the order they were added. Listeners are called after the wrapped call returns.
 * Errors go to onError, whose default rethrows, so a failing read is hidden from the caller only
 * when every listener overrides onError without throwing. drain() reads the rest of the stream so
 * the listeners see it all.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ListenerInputStream extends ai3 {

    /**
     * Walked with for-each on every notification, so it must not change while a notification is
     * running.
     */
    public final List<Listener> listeners = new ArrayList<>();

    public ListenerInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public void close() throws IOException {
        try {
            // A failing close reports only onError. Unlike read, there is no rethrow when no
            // listeners exist, so the exception leaves close only if a listener's onError throws
            // it.
            super.close();
        } catch (IOException e) {
            notifyError(e);
            return;
        }
        notifyClosed();
    }

    public void notifyClosed() throws IOException {
        for (Listener listener : getListeners()) {
            listener.onClosed();
        }
    }

    public void notifyRead(int i) throws IOException {
        for (Listener listener : getListeners()) {
            listener.onRead(i);
        }
    }

    public void notifyReadBytes(byte[] dst, int offset, int byteCount) throws IOException {
        for (Listener listener : getListeners()) {
            listener.onReadBytes(dst, offset, byteCount);
        }
    }

    public void notifyError(IOException e) throws IOException {
        for (Listener listener : getListeners()) {
            listener.onError(e);
        }
    }

    public void notifyEnd() throws IOException {
        for (Listener listener : getListeners()) {
            listener.onEnd();
        }
    }

    @Override
    public int read() throws IOException {
        int read = -1;
        try {
            read = super.read();
        } catch (IOException e) {
            // Errors surface through the listeners; with the default onError, or with no listeners,
            // the exception leaves this method.
            notifyError(e);
            if (getListeners().isEmpty()) {
                throw e;
            }
            // Reached only when every onError returned normally. The caller then gets -1, as at
            // end of stream, although onEnd was not called.
            return read;
        }
        // -1 from the wrapped stream means end of stream, so listeners get onEnd and not onRead.
        if (read == -1) {
            notifyEnd();
        } else {
            notifyRead(read);
        }
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int read = 0;
        try {
            read = super.read(buffer);
        } catch (IOException e) {
            notifyError(e);
            if (getListeners().isEmpty()) {
                throw e;
            }
            // Returns 0 in this case, which also stops drain().
            return read;
        }
        if (read == -1) {
            notifyEnd();
        } else if (read > 0) {
            notifyReadBytes(buffer, 0, read);
        }
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int byteCount) throws IOException {
        int read = 0;
        try {
            read = super.read(buffer, offset, byteCount);
        } catch (IOException e) {
            notifyError(e);
            if (getListeners().isEmpty()) {
                throw e;
            }
            return read;
        }
        if (read == -1) {
            notifyEnd();
        } else if (read > 0) {
            // Listeners get the caller's offset and the count actually read, not byteCount. For
            // example, asking for 100 bytes and reading 40 reports 40.
            notifyReadBytes(buffer, offset, read);
        }
        return read;
    }

    public void addListener(Listener listener) {
        this.listeners.add(listener);
    }

    // Reads the rest of the stream so that the listeners see all remaining data
    public void drain() throws IOException {
        // Goes through read(byte[]) so each chunk reaches the listeners; stops when it returns -1
        // or 0.
        byte[] buffer = new byte[8192];
        do {
        } while (read(buffer) > 0);
    }

    public List<Listener> getListeners() {
        return listeners;
    }

    public void removeListener(Listener listener) {
        this.listeners.remove(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Every callback does nothing by default except onError, which rethrows, so a subclass
     * overrides only the events it needs.
     */
    public static abstract class Listener {
        public void onClosed() throws IOException {
        }

        public void onRead(int i) throws IOException {
        }

        public void onReadBytes(byte[] dst, int offset, int byteCount) throws IOException {
        }

        public void onError(IOException e) throws IOException {
            throw e;
        }

        public void onEnd() throws IOException {
        }
    }
}
