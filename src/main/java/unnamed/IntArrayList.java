/*
 * A growable list of primitive ints implementing zzfj on top of AbstractProtoList. Values stay
 * unboxed in array, and only the first size slots count as elements. Every mutator calls
 * ensureIsMutable before changing anything, and the shared EMPTY instance is frozen with
 * makeImmutable once, at class load. Boxed List calls unbox and route to the int paths, while b
 * (and a, which delegates to it) returns a copy with a given larger capacity.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.internal.measurement.zzfj;
import com.google.android.gms.internal.measurement.zzfl;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class IntArrayList extends AbstractProtoList
        implements zzfj, RandomAccessMarker, RandomAccess {
    
    /**
     * The shared zero-capacity instance returned by emptyList.
     */
    public static final IntArrayList EMPTY;
    /**
     * The backing store for the list.
     */
    public int[] array;

    static {
         EMPTY = new IntArrayList(new int[0], 0);
        EMPTY.makeImmutable();
    }

    /**
     * The size of the list distinct from the length of the array. That is, it is the number of
     * elements set in the list.
     */
    public int size;

    /**
     * Default capacity is 10, so the eleventh element grows the array to 10*3/2+1 = 16.
     */
    public IntArrayList() {
        this(new int[10], 0);
    }

    /**
     * Uses the given array as is, so size must not exceed array.length.
     */
    public   IntArrayList(int[] array, int size) {
        this.array =   array;
        this.size =   size;
    }

    public static IntArrayList emptyList() {
        return EMPTY;
    }

    @Override
    public final  zzfl a(int i) {
        return b(i);
    }

    @Override
    public final void add(int index, Object element) {
        int i = (Integer) element;
        ensureIsMutable();
        // index == size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
        // With spare capacity the tail is shifted in place. System.arraycopy copies overlapping
        // ranges within one array correctly.
        if (size < array.length) {
            // Shift everything over to make room
            System.arraycopy(array, index, array, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            // Growing by 1.5x plus one still grows a zero-length array: size 0 gives length 1, and
            // size 16 gives 25.
            int[] newArray = new int[length];

            // Copy the first part directly
            System.arraycopy(array, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(array, index, newArray, index + 1, size - index);
            array = newArray;
        }

        array[index] = i;
        size++;
        modCount++;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        zzff.a(collection);

        // We specialize when adding another IntArrayList to avoid boxing elements.
        if (!(collection instanceof IntArrayList)) {
            return super.addAll(collection);
        }

        IntArrayList list = (IntArrayList) collection;
        // An empty IntArrayList leaves this list and modCount untouched and reports false.
        if (list.size == 0) {
            return false;
        }

        // Guards against int overflow of size + list.size. With size = Integer.MAX_VALUE - 3,
        // adding a 5-element list is rejected because 3 < 5.
        int overflow =   Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            // We can't actually represent a list this large.
            throw new OutOfMemoryError();
        }

        int newSize = size + list.size;
        if (newSize > array.length) {
            // Here the array grows to exactly the needed size, not by 1.5x.
            array = Arrays.copyOf(array, newSize);
        }

        // Copies only the other list's first list.size slots and ignores its spare capacity.
        System.arraycopy(list.array, 0, array, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    public final int getInt(int index) {
        ensureIndexInRange(index);
        return array[index];
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntArrayList)) {
            // Lists that are not IntArrayList fall back to the inherited element-by-element
            // comparison with boxing.
            return super.equals(o);
        }
        IntArrayList other = (IntArrayList) o;
        if (size != other.size) {
            return false;
        }

        final int[] arr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    public final void addInt(int element) {
        ensureIsMutable();
        if (size == array.length) {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            int[] newArray = new int[length];

            System.arraycopy(array, 0, newArray, 0, size);
            array = newArray;
        }

        array[size++] = element;
    }

    public final void ensureIndexInRange(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
        }
    }

    @Override
    public final Object get(int i) {
        return getInt(i);
    }

    public final String makeOutOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public final int hashCode() {
        // Same formula as List.hashCode over Integer elements, because Integer.hashCode is the
        // value itself. For example, [1, 2] gives 31*(31*1+1)+2 = 994.
        int result = 1;
        for (int i = 0; i < size; i++) {
            result = (31 * result) + array[i];
        }
        return result;
    }

    @Override
    public final boolean remove(Object o) {
        ensureIsMutable();
        for (int i = 0; i < size; i++) {
            // array[i] is boxed to Integer for the comparison, so only an Integer with that value
            // matches (a Long 5 never removes a 5). Only the first match is removed.
            if (o.equals(array[i])) {
                System.arraycopy(array, i + 1, array, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Expects 0 <= fromIndex <= toIndex <= size. Only the order of the two indices is checked
        // here.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        // For example, with size 6, removing [1, 3) copies elements 3 to 5 into slots 1 to 3 and
        // leaves size 4.
        System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
        size -= (toIndex - fromIndex);
        modCount++;
    }

    @Override
    public final Object set(int i, Object element) {
        int j = (Integer) element;
        ensureIsMutable();
        ensureIndexInRange(i);
        int previousValue = array[i];
        array[i] = j;
        // Returns the old value boxed. modCount is untouched because the length does not change.
        return previousValue;
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final zzfj b(int i) {
        // The new capacity must be at least size, or elements would be cut off. Arrays.copyOf
        // gives the result its own array, separate from this list's.
        if (i < size) {
            throw new IllegalArgumentException();
        }
        return new IntArrayList(Arrays.copyOf(array, i), size);
    }

    @Override
    public final Object remove(int index) {
        ensureIsMutable();
        ensureIndexInRange(index);
        int value = array[index];
        // Removing the last element needs no shift, since the stale value past size is simply
        // ignored.
        if (index < size - 1) {
            System.arraycopy(array, index + 1, array, index, size - index - 1);
        }
        size--;
        modCount++;
        return value;
    }

    @Override
    public final boolean add(Object obj) {
        // A null element fails on unboxing with NullPointerException. Otherwise the value is
        // appended through addInt and true is returned.
        addInt(((Integer) obj).intValue());
        return true;
    }

}
