/*
 * A growable list of primitive long values backed by an array, with boxed List access layered on
 * top. Only the first size slots of values hold elements, and the rest is spare capacity. Every
 * mutator calls ensureIsMutable before it touches the array or size. A single append grows the
 * array by about 1.5x. addAll copies another LongArrayList's array directly, and any other
 * collection goes to the superclass.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.internal.measurement.zzfl;
import com.google.android.gms.internal.measurement.zzfm;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends AbstractProtoList implements zzfm, LongListView, RandomAccess {
    /**
     * A shared zero-length instance, with s() applied to it once when the class loads.
     */
    public static final LongArrayList EMPTY;
    /**
     * Only indices below size are elements. values.length is the capacity and is never less than
     * size.
     */
    public long[] values;
    public int size;

    static {
        EMPTY = new LongArrayList(new long[0], 0);
        EMPTY.s();
    }

    /**
     * Starts with a capacity of 10 and no elements.
     */
    public LongArrayList() {
        this(new long[10], 0);
    }

    /**
     * The given array is adopted without a copy, so the caller and this list share storage. size
     * must not exceed values.length.
     */
    public LongArrayList(long[] values, int size) {
        this.values = values;
        this.size = size;
    }

    public static LongArrayList empty() {
        return EMPTY;
    }

    @Override
    public final long b(int index) {
        // The bounds check uses size rather than values.length, so spare-capacity slots are never
        // read.
        checkIndex(index);
        return values[index];
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final void b(long value) {
        ensureIsMutable();
        if (size == values.length) {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            long[] newArray = new long[length];

            System.arraycopy(values, 0, newArray, 0, size);
            values = newArray;
        }
        values[size++] = value;
    }

    @Override
    public final boolean remove(Object o) {
        ensureIsMutable();
        // A linear scan for the first equal element. Each values[i] is boxed to a Long, so only a
        // Long argument can match, and a null o throws NullPointerException. Later elements shift
        // left by one.
        for (int i = 0; i < size; i++) {
            if (o.equals(values[i])) {
                System.arraycopy(values, i + 1, values, i, size - i - 1);
                size--;
                modCount++;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean add(Object element) {
        // A non-Long element throws ClassCastException when it is unboxed, and null throws
        // NullPointerException.
        b(((Long) element).longValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureIsMutable();
        zzff.a(collection);
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }
        LongArrayList list = (LongArrayList) collection;
        if (list.size == 0) {
            return false;
        }
        // Rejects a combined size above Integer.MAX_VALUE before adding, because size + list.size
        // would wrap negative. Example: with size at MAX_VALUE - 5 and list.size 10, overflow is
        // 5, which is less than 10, so it throws.
        int overflow = Integer.MAX_VALUE - size;
        if (overflow < list.size) {
            throw new OutOfMemoryError();
        }
        int newSize = size + list.size;
        if (newSize > values.length) {
            // Grows to exactly newSize, not 1.5x, so the next single append reallocates again.
            values = Arrays.copyOf(values, newSize);
        }
        System.arraycopy(list.values, 0, values, size, list.size);
        size = newSize;
        modCount++;
        return true;
    }

    @Override
    public final zzfm c(int capacity) {
        // Returns a new list over a copy of the array at the requested capacity. A capacity below
        // size would cut off elements, so it is rejected.
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        } else {
            return new LongArrayList(Arrays.copyOf(this.values, capacity), this.size);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A list of another type falls back to the superclass comparison. A LongArrayList is
        // compared element by element over its first size slots, and spare capacity is ignored.
        if (!(o instanceof LongArrayList)) {
            return super.equals(o);
        }
        LongArrayList other = (LongArrayList) o;
        if (size != other.size) {
            return false;
        }

        final long[] arr = other.values;
        for (int i = 0; i < size; i++) {
            if (values[i] != arr[i]) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < size; i++) {
            // Folds the elements with the multiplier 31, as List.hashCode does, over the first
            // size elements only.
            result = (31 * result) + zzff.a(values[i]);
        }
        return result;
    }

    @Override
    public final Object get(int index) {
        return b(index);
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }
    }

    public final String outOfBoundsMessage(int index) {
        return "Index:" + index + ", Size:" + size;
    }

    @Override
    public final zzfl a(int i) {
        return c(i);
    }

    @Override
    public final void add(int index, Object element) {
        long unboxedElement = (Long) element;
        ensureIsMutable();
        // index == size is allowed and appends at the end.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
        }

        if (size < values.length) {
            // Shift everything over to make room
            System.arraycopy(values, index, values, index + 1, size - index);
        } else {
            // Resize to 1.5x the size
            int length = ((size * 3) / 2) + 1;
            // When the array is full, one pass copies into the larger array and leaves a gap at
            // index, so no second shift is needed.
            long[] newArray = new long[length];

            // Copy the first part directly
            System.arraycopy(values, 0, newArray, 0, index);

            // Copy the rest shifted over by one to make room
            System.arraycopy(values, index, newArray, index + 1, size - index);
            values = newArray;
        }

        values[index] = unboxedElement;
        size++;
        modCount++;
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureIsMutable();
        // Only the order of the two ends is checked here, so both must already lie within 0..size.
        // Example: with size 5, removing [1,3) copies elements 3..4 down to slots 1..2 and leaves
        // size 3.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }

        System.arraycopy(values, toIndex, values, fromIndex, size - toIndex);
        int delta = toIndex - fromIndex;
        size -= delta;
        modCount += 1;
    }

    @Override
    public final Object set(int index, Object element) {
        long unboxedElement = (Long) element;
        ensureIsMutable();
        // set leaves modCount alone because the length does not change.
        checkIndex(index);
        long previousValue = values[index];
        values[index] = unboxedElement;
        return previousValue;
    }

    @Override
    public final Object remove(int i) {
        this.ensureIsMutable();
        this.checkIndex(i);
        long removedValue = this.values[i];
        // Removing the last element needs no shift.
        if (i < this.size - 1) {
            System.arraycopy(this.values, i + 1, this.values, i, this.size - i - 1);
        }

        --this.size;
        ++this.modCount;
        return removedValue;
    }
}
