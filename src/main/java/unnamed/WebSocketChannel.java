package unnamed;

import java.net.InetSocketAddress;

/**
 * Minimal view of a WebSocket connection, exposing its remote address and a listener hook.
 */
public interface WebSocketChannel {

    /**
     * Returns the address (IP and port) of the remote endpoint of this channel.
     *
     * @return the remote address of this WebSocket connection
     */
    InetSocketAddress getRemoteSocketAddress();

    enum Role {
        /**
         * Only the client role exists, so this channel is never the accepting side.
         */
        CLIENT
    }

    enum ReadyState {
        /** Indicates that the connection has not yet been established. */
        NOT_YET_CONNECTED,
        /** Indicates that the connection is in the process of being established. */
        CONNECTING,
        /** Indicates that the connection has been established. */
        OPEN,
        /** Indicates that the connection is in the process of being closed. */
        CLOSING,
        /** Indicates that the connection has been closed. */
        CLOSED
    }
    /**
     * Registers the single listener that receives this channel's events.
     */
    void setListener(ChannelListener listener);

}
