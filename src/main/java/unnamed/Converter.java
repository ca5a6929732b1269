/*
 * Single-method interface that maps a value of type T to a value of type U.
 */
package unnamed;

public interface Converter<T, U> {
    U convert(T t);
}
