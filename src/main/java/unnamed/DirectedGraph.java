/*
 * Keeps a dependency graph where each node maps to a lazily created list of nodes it points to,
 * and orders the nodes by depth-first search so each node comes after every node in its list.
 * Lists come from and return to a small pool, and topologicalSort reuses the same result list and
 * in-progress set on every call. Nodes must be added with addNode before addEdge links them.
 */
package unnamed;

import androidx.annotation.RestrictTo;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Simple DAG implementation.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DirectedGraph<T> {

    /**
     * Pool of edge lists, reused to avoid re-allocating them.
     */
    public final Pools.Pool<ArrayList<T>> listPool = new Pools.SimplePool<>(10);

    /**
     * Node -> Edges
     */
    public final SimpleArrayMap<T, ArrayList<T>> adjacencyList = new SimpleArrayMap<>();

    /**
     * Shared output of topologicalSort; the same list object is returned each time, so a caller
     * that keeps it sees it cleared by the next sort.
     */
    public final ArrayList<T> sortResult = new ArrayList<>();

    /**
     * Holds nodes whose DFS is still in progress, not finished ones; a node met again while it is
     * here signals a cycle.
     */
    public final HashSet<T> visited = new HashSet<>();

    public void addEdge(@NonNull T node, @NonNull T incomingEdge) {
        if (!adjacencyList.containsKey(node) || !adjacencyList.containsKey(incomingEdge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before"
                    + " being added as an edge");
        }
        ArrayList<T> outgoing = adjacencyList.get(node);
        // addNode stores null, so the first edge from a node takes a list from the pool; e.g.
        // addEdge(A, B) leaves A -> [B].
        if (outgoing == null) {
            outgoing = obtainList();
            adjacencyList.put(node, outgoing);
        }
        outgoing.add(incomingEdge);
    }

    public void addNode(@NonNull T node) {
        if (!adjacencyList.containsKey(node)) {
            adjacencyList.put(node, null);
        }
    }

    public void clear() {
        for (int i = 0, size = adjacencyList.size(); i < size; i++) {
            ArrayList<T> edges = adjacencyList.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }
        adjacencyList.clear();
    }

    public final void dfs(T node, ArrayList<T> result, HashSet<T> pendingVisits) {
        // Finished nodes are skipped so shared dependencies appear once; the check scans the
        // result list linearly.
        if (result.contains(node)) {
            return;
        }
        if (pendingVisits.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        pendingVisits.add(node);
        ArrayList<T> outgoingEdges = adjacencyList.get(node);
        if (outgoingEdges != null) {
            for (int i = 0, size = outgoingEdges.size(); i < size; i++) {
                T outgoing = outgoingEdges.get(i);
                dfs(outgoing, result, pendingVisits);
            }
        }
        pendingVisits.remove(node);
        // Post-order: a node is appended only after all its list entries, so for A -> [B] the
        // result is [B, A].
        result.add(node);
    }

    @NonNull
    public final ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        return list == null ? new ArrayList<T>() : list;
    }

    @Nullable
    public List<T> getPredecessors(@NonNull T node) {
        final int size = adjacencyList.size();
        List<T> predecessors = null;
        for (int i = 0; i < size; i++) {
            final ArrayList<T> edges = adjacencyList.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }
                predecessors.add(adjacencyList.keyAt(i));
            }
        }
        return predecessors;
    }

    @NonNull
    public ArrayList<T> topologicalSort() {
        sortResult.clear();
        visited.clear();
        for (int i = 0, size = adjacencyList.size(); i < size; i++) {
            dfs(adjacencyList.keyAt(i), sortResult, visited);
        }
        return sortResult;
    }

    /**
     * Whether the node appears in the edge list of any node.
     */
    public boolean hasOutgoingEdges(@NonNull T node) {
        for (int i = 0, size = adjacencyList.size(); i < size; i++) {
            ArrayList<T> edges = adjacencyList.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }

    public final void recycleList(@NonNull ArrayList<T> list) {
        // Cleared before release so pooled lists start empty; the pool holds ten, and SimplePool
        // drops extra lists once it is full.
        list.clear();
        listPool.release(list);
    }

    public boolean contains(@NonNull T node) {
        return adjacencyList.containsKey(node);
    }

    @Nullable
    public List getIncomingEdges(@NonNull T node) {
        return adjacencyList.get(node);
    }

    public int size() {
        return adjacencyList.size();
    }
}
