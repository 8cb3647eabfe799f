/*
 * Static pass-throughs to a Guava Network's predecessors and successors of a node, returned as raw
 * Iterable.
 */
package unnamed;

import com.google.common.graph.Network;

public final class NetworkNeighbors<N, E> {
    public static Iterable predecessors(Network network, Object node) {
        return network.predecessors(node);
    }

    public static Iterable successors(Network network, Object node) {
        return network.successors(node);
    }
}
