/*
 * Presents a DatagramSocket through the java.net.Socket type by building the Socket around a
 * custom SocketImpl. The impl keeps only the datagram socket's local port and a caller-supplied
 * file descriptor. Every operation it overrides, from connect and bind to the streams, the options
 * and close, throws UnsupportedOperationException. Any call that reaches the impl therefore fails
 * instead of acting on the descriptor.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;

/**
 * {@link java.net.Socket} adapter for {@link DatagramSocket}.
 */
public class DatagramSocketAdapter extends Socket {

  public DatagramSocketAdapter(DatagramSocket socket, FileDescriptor fd)
      throws SocketException {
    // Socket's protected constructor takes the impl directly, so the socket is built around it
    // instead of a platform impl.
    super(new DatagramSocketImpl(socket, fd));
  }

  public static class DatagramSocketImpl extends SocketImpl {
    public DatagramSocketImpl(DatagramSocket parent, FileDescriptor fd) {
      // localport and fd are the protected SocketImpl fields. Setting them here gives this impl
      // its only state; the parent socket itself is not kept.
      localport = parent.getLocalPort();
      this.fd = fd;
    }

    @Override
    public void accept(SocketImpl socket) throws IOException {
      // This override and all those below throw UnsupportedOperationException, close included.
      throw new UnsupportedOperationException();
    }

    @Override
    public int available() throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void bind(InetAddress host, int port) throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void close() throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void connect(String host, int port) throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void connect(InetAddress address, int port) throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void connect(SocketAddress address, int timeout)
        throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void create(boolean stream) throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public InputStream getInputStream() throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public Object getOption(int optID) throws SocketException {
      throw new UnsupportedOperationException();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void listen(int backlog) throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void sendUrgentData(int data) throws IOException {
      throw new UnsupportedOperationException();
    }

    @Override
    public void setOption(int optID, Object val) throws SocketException {
      throw new UnsupportedOperationException();
    }
  }
}
