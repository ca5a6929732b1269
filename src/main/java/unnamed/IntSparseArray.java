package unnamed;

/**
 * Int-keyed map over parallel arrays sorted by key. Removal only marks a slot DELETED and gc
 * compacts later, so index-based reads gc first.
 */
public class IntSparseArray<E> implements Cloneable {
  /**
   * Marker for removed slots, compared by identity; get and the index reads never return it.
   */
  public static final Object DELETED = new Object();
  public boolean garbage = false;

  /**
   * Creates a new SparseArray containing no mappings.
   */
  public IntSparseArray() {
    this(10);
  }

  /**
   * Creates a new SparseArray containing no mappings that will not require
   * any additional memory allocation to store the specified number of mappings.  If you supply an initial capacity of 0, the sparse
   * array will be initialized with a light-weight representation not
   * requiring any additional array allocations.
   */
  public IntSparseArray(int initialCapacity) {
    if (initialCapacity == 0) {
      this.keys = ArrayUtils.EMPTY_INTS;
      this.values = ArrayUtils.EMPTY_OBJECTS;
    }
    else {
      initialCapacity = ArrayUtils.idealIntArraySize(initialCapacity);
      this.keys = new int[initialCapacity];
      this.values = new Object[initialCapacity];
    }
  }

  /**
   * Gets the Object mapped from the specified key, or <code>null</code> if no such mapping has been made.
   */
  public E get(int key) {
    return getOrDefault(key, null);
  }

  /**
   * Gets the Object mapped from the specified key, or the specified Object if no such mapping has been made.
   */
  @SuppressWarnings("unchecked")
  public E getOrDefault(int key, E valueIfKeyNotFound) {
    int i = ArrayUtils.binarySearch(keys, size, key);
    // A found key whose slot is DELETED counts as absent.
    if (i < 0 || values[i] == DELETED) {
      return valueIfKeyNotFound;
    }
    else {
      return (E) values[i];
    }
  }

  /**
   * Removes the mapping from the specified key, if there was any.
   */
  public void remove(int key) {
    int i = ArrayUtils.binarySearch(keys, size, key);
    if (i >= 0) {
      if (values[i] != DELETED) {
        values[i] = DELETED;
        garbage = true;
      }
    }
  }

  /**
   * Removes the mapping at the specified index, if there was any.
   */
  public void removeAt(int index) {
    if (values[index] != DELETED) {
      values[index] = DELETED;
      garbage = true;
    }
  }

  /**
   * Moves live entries left in key order and nulls vacated value slots; e.g. values [a, DELETED,
   * c] with size 3 become [a, c, null] with size 2.
   */
  public final void gc() {
    int   n = size;
    int   o = 0;
    int[] keys = this.keys;
    Object[] values = this.values;
    for (int i = 0; i < n; i++) {
      Object val = values[i];
      if (val != DELETED) {
        if (i != o) {
          keys[o] = keys[i];
          values[o] = val;
          values[i] = null;
        }
        o++;
      }
    }

    this.garbage = false;
    this.size = o;
  }

  /**
   * Adds a mapping from the specified key to the specified value, replacing the previous mapping from the specified key if there
   * was one.
   */
  public void put(int key, E value) {
    int i = ArrayUtils.binarySearch(keys, size, key);

    if (i >= 0) {
      values[i] = value;
    }
    else {
      // Not found: ~i is the insertion point that keeps keys sorted.
      i = ~i;

      // A deleted slot at the insertion point lies between the neighbouring keys, so it can be
      // reused without shifting.
      if (i < size && values[i] == DELETED) {
        keys[i] = key;
        values[i] = value;
        return;
      }

      // Compacts only when full, so reclaimed slots can avoid a reallocation.
      if (garbage && size >= keys.length) {
        gc();

        // Search again because indices may have changed.
        i = ~ArrayUtils.binarySearch(keys, size, key);
      }

      if (size >= keys.length) {
        int n = ArrayUtils.idealIntArraySize(size + 1);

        int[] nkeys = new int[n];
        Object[] nvalues = new Object[n];

        System.arraycopy(keys, 0, nkeys, 0, keys.length);
        System.arraycopy(values, 0, nvalues, 0, values.length);

        keys = nkeys;
        values = nvalues;
      }

      // Shift the tail right by one to open slot i.
      if (size - i != 0) {
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
      }

      keys[i] = key;
      values[i] = value;
      size++;
    }
  }

  /**
   * Returns the number of key-value mappings that this array currently stores.
   */
  public int size() {
    // Compacts first so the count excludes removed mappings.
    if (garbage) {
      gc();
    }

    return size;
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns the key from the <code>index</code>th key-value mapping that this
   * array stores.
   */
  public int keyAt(int index) {
    if (garbage) {
      gc();
    }

    return keys[index];
  }

  /**
   * Given an index in the range <code>0...size()-1</code>, returns the value from the <code>index</code>th key-value mapping that this
   * array stores.
   */
  @SuppressWarnings("unchecked")
  public E valueAt(int index) {
    if (garbage) {
      gc();
    }

    return (E) values[index];
  }

  /**
   * Returns the index for which {@link #keyAt} would return the specified key, or a negative number if the specified key is not mapped.
   */
  public int indexOfKey(int key) {
    if (garbage) {
      gc();
    }

    return ArrayUtils.binarySearch(keys, size, key);
  }

  /**
   * Returns an index for which {@link #valueAt} would return the specified key, or a negative number if no keys map to the
   * specified value.
   * Beware that this is a linear search, unlike lookups by key,
   * and that multiple keys can map to the same value and this will
   * find only one of them.
   */
  public int indexOfValue(E value) {
    if (garbage) {
      gc();
    }

    for (int i = 0; i < size; i++) {
      // Compares by identity, not equals.
      if (values[i] == value) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Removes all key-value mappings from this array.
   */
  public void clear() {
    // Nulls values so they are no longer referenced; capacity and keys stay.
    int n = size;
    Object[] values = this.values;
    for (int i = 0; i < n; i++) {
      values[i] = null;
    }
    size = 0;
    garbage = false;
  }

  /**
   * Puts a key/value pair into the array, optimizing for the case where the key is greater than all existing keys in the array.
   */
  public void append(int key, E value) {
    // Falls back to put unless the key exceeds the last key, keeping keys sorted.
    if (size != 0 && key <= keys[size - 1]) {
      put(key, value);
      return;
    }

    if (garbage && size >= keys.length) {
      gc();
    }

    int pos = size;
    if (pos >= keys.length) {
      int n = ArrayUtils.idealIntArraySize(pos + 1);

      int[] nkeys = new int[n];
      Object[] nvalues = new Object[n];

      System.arraycopy(keys, 0, nkeys, 0, keys.length);
      System.arraycopy(values, 0, nvalues, 0, values.length);

      keys = nkeys;
      values = nvalues;
    }

    keys[pos] = key;
    values[pos] = value;
    size = pos + 1;
  }

  /**
   * {@inheritDoc}
   *
   * <p>This implementation composes a string by iterating over its mappings. If this map contains itself as a value, the string "(this Map)" will appear in its place.
   */
  @Override
  public String toString() {
    // size() compacts first, so the loop below sees only live entries.
    if (size() <= 0) {
      return "{}";
    }

    StringBuilder buffer = new StringBuilder(size * 28);
    buffer.append('{');
    for (int i = 0; i < size; i++) {
      if (i > 0) {
        buffer.append(", ");
      }

      int   key = keyAt(i);
      buffer.append(key);
      buffer.append('=');

      Object value = valueAt(i);
      if (value != this) {
        buffer.append(value);
      }
      else {
        buffer.append("(this Map)");
      }
    }

    buffer.append('}');
    return buffer.toString();
  }

  public int[] keys;
  public Object[] values;
  public int size;

  @SuppressWarnings("unchecked")
  @Override
  public IntSparseArray<E> clone() {
    IntSparseArray<E> clone = null;
    try {
      // The arrays are copied, but the values themselves are shared with the original.
      clone = (IntSparseArray<E>) super.clone();
      clone.keys = keys.clone();
      clone.values = values.clone();
    }
    catch (CloneNotSupportedException cnse) {
      // Cannot happen since this class implements Cloneable.
      throw new AssertionError(cnse);
    }
    return clone;
  }
}
