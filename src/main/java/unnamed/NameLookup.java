/*
 * Resolves a backend name to a Backend; the lookup rules belong to implementations.
 */
package unnamed;

public interface NameLookup {
    Backend lookup(String backendName);

}
