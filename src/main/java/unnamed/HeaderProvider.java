/*
 * Supplies a map of header names to values each time getHeaders is called.
 */
package unnamed;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders();
}
