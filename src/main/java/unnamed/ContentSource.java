/*
 * Abstracts a named source that lists names and opens streams.
 */
package unnamed;

import java.io.InputStream;

public interface ContentSource {
  String[] listNames();

  String getName();

  InputStream openStream();
}
