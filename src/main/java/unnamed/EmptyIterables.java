package unnamed;

import java.util.Iterator;

public final class EmptyIterables {
   public static final Iterator<Object> emptyIterator = new EmptyIteratorImpl();
   public static final Iterable<Object> emptyIterable = new EmptyIterableImpl();

   /**
    * The unchecked cast holds because the iterable yields no elements.
    */
   public static <T> Iterable<T> getEmptyIterable() {
      return (Iterable<T>) emptyIterable;
   }

   public static Iterator getEmptyIterator() {
      return emptyIterator;
   }
}
