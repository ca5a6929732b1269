/*
 * Array-backed list for AbstractProtoList: elements fill slots 0 to size-1 and the remaining slots
 * are spare capacity. Each mutator calls checkMutable first and bumps modCount. The shared
 * EMPTY_LIST is marked immutable once when the class loads, and emptyList returns that single
 * instance.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfl;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList<E> extends AbstractProtoList<E> implements RandomAccess {
    public static final ProtoArrayList<Object> EMPTY_LIST = new ProtoArrayList<>(new Object[0], 0);
    public E[] array;
    public int size;

    static {
        EMPTY_LIST.makeImmutable();
    }

    public ProtoArrayList(E[] array, int size) {
        this.array = array;
        this.size = size;
    }

    public static <E> ProtoArrayList<E> emptyList() {
        return (ProtoArrayList<E>) EMPTY_LIST;
    }

    /**
     * Copies the elements into a new list whose backing array has exactly capacity slots; a
     * capacity below size raises IllegalArgumentException, and this list is left as it was.
     */
    public final zzfl withCapacity(int capacity) {
        if (capacity >= this.size) {
            return new ProtoArrayList<>(Arrays.copyOf(this.array, capacity), this.size);
        }
        throw new IllegalArgumentException();
    }

    public final boolean add(E e) {
        checkMutable();
        int i = this.size;
        E[] objArr = this.array;
        // A full array grows to size*3/2+1 slots: 0 becomes 1, 4 becomes 7, 10 becomes 16.
        if (i == objArr.length) {
            int i2 = this.size;
            this.array = Arrays.copyOf(objArr, ((i2 * 3) / 2) + 1);
        }
        E[] objArr2 = this.array;
        int i3 = this.size;
        this.size = i3 + 1;
        objArr2[i3] = e;
        this.modCount++;
        return true;
    }

    /**
     * Builds text such as "Index:5, Size:3" for IndexOutOfBoundsException.
     */
    public final String outOfBoundsMessage(int index) {
        int i = this.size;
        StringBuilder stringBuilder = new StringBuilder(35);
        stringBuilder.append("Index:");
        stringBuilder.append(index);
        stringBuilder.append(", Size:");
        stringBuilder.append(i);
        return stringBuilder.toString();
    }

    public final E get(int i) {
        checkIndex(i);
        return this.array[i];
    }

    public final E remove(int i) {
        checkMutable();
        checkIndex(i);
        E[] objArr = this.array;
        E e = objArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; otherwise the elements after i move one slot
        // left.
        if (i < i2 - 1) {
            System.arraycopy(objArr, i + 1, objArr, i, i2 - i - 1);
        }
        this.size--;
        this.modCount++;
        return e;
    }

    public final E set(int i, E e) {
        checkMutable();
        checkIndex(i);
        E[] objArr = this.array;
        E e2 = objArr[i];
        objArr[i] = e;
        this.modCount++;
        return e2;
    }

    public final int size() {
        return this.size;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    /**
     * Valid positions run from 0 to size inclusive, so i equal to size appends. With spare room
     * the tail shifts right in place; a full array is replaced by one of size*3/2+1 slots, copying
     * the head and the tail around a gap at i.
     */
    public final void add(int i, E e) {
        checkMutable();
        if (i >= 0) {
            int i2 = this.size;
            if (i <= i2) {
                E[] objArr = this.array;
                if (i2 < objArr.length) {
                    System.arraycopy(objArr, i, objArr, i + 1, i2 - i);
                } else {
                    E[] objArr2 = (E[]) new Object[(((i2 * 3) / 2) + 1)];
                    System.arraycopy(objArr, 0, objArr2, 0, i);
                    System.arraycopy(this.array, i, objArr2, i + 1, this.size - i);
                    this.array = objArr2;
                }
                this.array[i] = e;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
    }
}
