/*
 * Holds one static, process-wide map from integer keys to arbitrary objects.
 */
package unnamed;

import java.util.HashMap;

public class ObjectCache {
    public static HashMap<Integer, Object> cache = new HashMap<>();

}
