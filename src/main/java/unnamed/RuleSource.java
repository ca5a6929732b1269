/*
 * Rule base that also exposes its rules as a set of encodings.
 */
package unnamed;

import java.util.Set;

public interface RuleSource extends RuleBase {
  Set<Encoding> getRules();
}
