/*
 * Declares a final Track implementation whose two constructors and all methods throw a
 * RuntimeException with the message "Stub!" as soon as they are called. No instance can be built,
 * so none of the route, hop, tunnel or layering accessors ever returns a value, and mutators such
 * as tunnelTo, layerOver and setConnected change nothing. The class is marked @Deprecated and
 * suppresses all warnings.
 */
package unnamed;

import java.net.InetAddress;

@Deprecated
@SuppressWarnings("all")
public final class ConnectionInfo implements Track {

    /**
     * Throws before any field is assigned, so code that references the type compiles but
     * constructing it fails at run time; the Route constructor behaves the same way.
     */
    public ConnectionInfo(Host target, InetAddress localAddress) {
        throw new RuntimeException("Stub!");
    }

    public ConnectionInfo(Route route) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isSecure() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final Host getTargetHost() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final int getHopCount() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Declares CloneNotSupportedException but throws the unchecked RuntimeException instead, so a
     * caller that catches only the declared exception will not catch it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isTunnelled() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final Host getProxyHost() {
        throw new RuntimeException("Stub!");
    }

    /**
     * equals and hashCode are final and throw as well, so subclasses cannot override them and
     * nothing can rely on them.
     */
    @Override
    public final boolean equals(Object o) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final Host getHopHost(int hop) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final Track.TunnelType getTunnelType() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final InetAddress getLocalAddress() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final Track.LayerType getLayerType() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final int hashCode() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final boolean isLayered() {
        throw new RuntimeException("Stub!");
    }

    public final void tunnelTo(Host host, boolean secure) {
        throw new RuntimeException("Stub!");
    }

    public final void setSecure(boolean secure) {
        throw new RuntimeException("Stub!");
    }

    public final boolean isConnected() {
        throw new RuntimeException("Stub!");
    }

    public final void setConnected(boolean secure) {
        throw new RuntimeException("Stub!");
    }

    public final Route toRoute() {
        throw new RuntimeException("Stub!");
    }

    public final void layerOver(Host host, boolean secure) {
        throw new RuntimeException("Stub!");
    }

    public final void setLayered(boolean secure) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public final String toString() {
        throw new RuntimeException("Stub!");
    }
}
