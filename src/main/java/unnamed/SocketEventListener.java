/*
 * Callback contract through which a web-socket channel reports to a listener. It covers the
 * handshake steps, opening, text and binary messages, frames sent and received, ping and pong,
 * closing, and errors. getResourceDescriptor and both handshake methods may throw
 * InvalidDataException. getRemoteAddress has the listener supply the peer address for a channel.
 */
package unnamed;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

public abstract interface SocketEventListener
{
  public abstract String getResourceDescriptor(WebSocketChannel channel)
    throws InvalidDataException;
  
  public abstract void onClose(WebSocketChannel channel, int code, String reason, boolean remote);
  
  public abstract void onCloseInitiated(WebSocketChannel channel, int code, String reason, boolean remote);
  
  public abstract void onError(WebSocketChannel channel, Exception ex);
  
  public abstract void onFrame(WebSocketChannel channel, Framedata frame);

  public abstract void onFrameSent(WebSocketChannel channel, SocketPayload payload);
  
  public abstract void onHandshakeRequest(WebSocketChannel channel, ClientHandshake request)
    throws InvalidDataException;
  
  public abstract void onHandshakeResponse(WebSocketChannel channel, ClientHandshake request, ServerHandshake response)
    throws InvalidDataException;
  
  public abstract void onMessage(WebSocketChannel channel, ByteBuffer buffer);
  
  public abstract void onOpen(WebSocketChannel channel);
  
  public abstract void onPing(WebSocketChannel channel, Framedata frame);
  
  public abstract void onPong(WebSocketChannel channel, Framedata frame);
  
  public abstract void onRemoteClose(WebSocketChannel channel, int code, String reason);
  
  public abstract void onTextMessage(WebSocketChannel channel, String message);
  
  public abstract InetSocketAddress getRemoteAddress(WebSocketChannel channel);
}
