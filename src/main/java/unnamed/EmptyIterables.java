/*
 * Shares one immutable empty iterator and one empty list, and hands them out under any element
 * type through unchecked casts.
 */
package unnamed;

import java.util.Iterator;
import java.util.Collections;

public final class EmptyIterables {
   public static final Iterator<Object> emptyIterator = Collections.emptyIterator();
   public static final Iterable<Object> emptyIterable = Collections.emptyList();

   public static <T> Iterable<T> getEmptyIterable() {
      return (Iterable<T>) emptyIterable;
   }

   public static Iterator getEmptyIterator() {
      return emptyIterator;
   }
}
