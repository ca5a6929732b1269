/*
 * Directed graph kept as a map from each node to the list of nodes it points to, with
 * topologicalSort ordering the nodes by depth-first search. Edge lists come from a small pool and
 * go back to it on clear, so the graph can be refilled without new list allocations. The sorted
 * list and visited set are fields reused by every sort.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

public final class TopologicalGraph<T> {
    /**
     * Keeps at most 10 recycled lists; a list released while the pool is full is dropped.
     */
    public final Pools.Pool<ArrayList<T>> pool = new Pools.SimplePool<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> graph = new SimpleArrayMap<>();
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visited = new HashSet<>();

    public final ArrayList<T> obtainList() {
        ArrayList<T> list = pool.acquire();
        return list != null ? list : new ArrayList<>();
    }

    public final void recycleList(ArrayList<T> list) {
        list.clear();
        pool.release(list);
    }

    /**
     * Returns the shared sorted field itself, so the next call clears and refills a list that
     * callers may still hold.
     */
    public ArrayList<T> topologicalSort() {
        sorted.clear();
        visited.clear();

        int size = graph.size();
        for (int i = 0; i < size; i++) {
            visit(graph.keyAt(i), sorted, visited);
        }

        return sorted;
    }

    public final void visit(T key, ArrayList<T> sorted, HashSet<T> visited) {
        // Nodes already placed are skipped, which makes duplicate edges harmless. This contains
        // check is linear, so a full sort takes quadratic time in the node count.
        if (sorted.contains(key)) {
            return;
        }

        // visited holds only the nodes on the current search path, so meeting one again means a
        // cycle. With edges A to B and B to A, visiting A leads to B, which reaches A while it is
        // still on the path and throws.
        if (visited.contains(key)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }

        visited.add(key);

        ArrayList<T> edges = graph.get(key);
        if (edges != null) {
            int size = edges.size();
            for (int i = 0; i < size; i++) {
                T edge = edges.get(i);
                visit(edge, sorted, visited);
            }
        }

        visited.remove(key);
        // A node is appended only after every node reachable from it, so each edge target comes
        // before its source in the result.
        sorted.add(key);
    }

    public void addNode(T node) {
        if (!graph.containsKey(node)) {
            // A new node has a null edge list until its first edge is added.
            graph.put(node, null);
        }
    }

    public boolean containsNode(T node) {
        return graph.containsKey(node);
    }

    public void addEdge(T node, T edge) {
        if (!graph.containsKey(node) || !graph.containsKey(edge)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before being" +
                    " added as an edge");
        }

        ArrayList<T> edges = graph.get(node);
        if (edges == null) {
            edges = obtainList();
            graph.put(node, edges);
        }

        edges.add(edge);
    }

    /**
     * Returns the internal list, or null for a node with no edges or one that is not in the graph.
     */
    public List<T> getEdges(T node) {
        return graph.get(node);
    }

    public boolean hasPredecessor(T node) {
        int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }

        return false;
    }

    public List<T> getPredecessors(T node) {
        List<T> predecessors = null;

        int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (predecessors == null) {
                    predecessors = new ArrayList<>();
                }

                predecessors.add(graph.keyAt(i));
            }
        }

        // Returns null rather than an empty list when no node points to this one.
        return predecessors;
    }

    public void clear() {
        int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null) {
                recycleList(edges);
            }
        }

        graph.clear();
    }
}
