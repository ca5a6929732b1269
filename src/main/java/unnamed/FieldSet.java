/*
 * Holds a keyed set of field values whose keys are zzey descriptors, kept in a MapListStore that
 * splits entries into an indexed array part and overflow entries; every whole-set pass
 * (isInitialized, getSerializedSize, mergeFrom, clone) walks the array part first and then the
 * overflow. setField checks values with checkFieldType and copies list values before storing them.
 * mergeEntry appends to list fields, combines singular message fields through the descriptor, and
 * replaces any other field. Sizes are summed per entry from zzen results. Only the no-argument
 * constructor gives a mutable set; the other two freeze it at once.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;
import com.google.android.gms.internal.measurement.zzen;
import com.google.android.gms.internal.measurement.zzey;
import com.google.android.gms.internal.measurement.zzff;
import com.google.android.gms.internal.measurement.zzfi;
import com.google.android.gms.internal.measurement.zzfp;
import com.google.android.gms.internal.measurement.zzgo;
import com.google.android.gms.internal.measurement.zzgt;
import com.google.android.gms.internal.measurement.zzim;
import com.google.android.gms.internal.measurement.zzip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FieldSet<T extends zzey<T>> {
    /**
     * Shared empty set returned by emptySet(); the boolean constructor builds it over
     * MapListStore.create(0) and freezes it.
     */
    public static final FieldSet EMPTY = new FieldSet(true);
    public final MapListStore<T, Object> entries;
    /**
     * Set once by makeImmutable and never cleared; equals and hashCode ignore it.
     */
    public boolean isImmutable;

    /**
     * Becomes true when setField stores a value that is itself a zzfp, and setField never resets
     * it; while true, iterator and reverseIterator wrap the store's iterators in
     * LazyEntryIterator.
     */
    public boolean hasLazyEntries;

    public FieldSet() {
        // The only constructor that leaves the set mutable; 16 is passed to MapListStore.create.
        this.entries = MapListStore.create(16);
    }
    
    /**
     * The argument is not read: the set is frozen whether true or false is passed.
     */
    public FieldSet(boolean immutable) {
        this(MapListStore.create(0));
        this.makeImmutable();
    }

    /**
     * Adopts the given store as it is, without copying, and freezes both it and this set.
     */
    public FieldSet(MapListStore<T, Object> entries) {
        this.entries = entries;
        this.makeImmutable();
    }
    
    public static <T extends zzey<T>> FieldSet<T> emptySet() {
        return EMPTY;
    }
    
    /**
     * The flag guard means entries.makeImmutable runs at most once per set, however often this is
     * called.
     */
    public final void makeImmutable() {
        if (isImmutable) {
            return;
        }
        entries.makeImmutable();
        isImmutable = true;
    }
    
    public final boolean isImmutable() {
        return isImmutable;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FieldSet)) {
            return false;
        }
        FieldSet fieldSetO = (FieldSet) o;

        // Equality depends only on the stored entries, so a frozen set and a mutable set with the
        // same entries are equal, and so are sets that differ only in hasLazyEntries; hashCode
        // follows the same rule.
        return entries.equals(fieldSetO.entries);
    }

    @Override
    public final int hashCode() {
        return entries.hashCode();
    }

    public static int computeFieldSize(final zzey<?> descriptor,
                                       Object value) {
        zzim type = descriptor.g();
        final int number = descriptor.f();
        // When d() is true the value is cast to a List, so a non-list value here fails with
        // ClassCastException.
        if (descriptor.d()) {
            boolean packed = descriptor.e();
            // Packed case: element sizes are summed without tags, then zzen.e(number) and
            // zzen.l(dataSize) are added once for the whole list, whereas the other branch adds a
            // tag for every element through computeElementSizeWithTag. An empty list gives 0 in
            // the unpacked branch but still pays that fixed amount in the packed one.
            if (packed) {
                int dataSize = 0;
                for (final Object element : (List<?>) value) {
                    dataSize += computeElementSize(type, element);
                }
                return dataSize + zzen.e(number) + zzen.l(dataSize);
            } else {
                int size = 0;
                for (final Object element : (List<?>) value) {
                    size += computeElementSizeWithTag(type, number, element);
                }
                return size;
            }
        } else {
            return computeElementSizeWithTag(type, number, value);
        }
    }

    /**
     * Dispatches on the zzim value to the matching zzen overload; ENUM, STRING, BYTES and MESSAGE
     * each accept two representations, chosen by instanceof, and for every other type the value's
     * runtime class must match the cast or a ClassCastException follows.
     */
    public static int computeElementSize(final zzim type, final Object value) {
        switch (type) {
            case INT32:
                return zzen.f((Integer) value);
            case INT64:
                return zzen.d((Long) value);
            case SINT32:
                return zzen.h((Integer) value);
            case SINT64:
                return zzen.f((Long) value);
            case UINT32:
                return zzen.g((Integer) value);
            case UINT64:
                return zzen.e((Long) value);
            case FIXED32:
                return zzen.i((Integer) value);
            case FIXED64:
                return zzen.g((Long) value);
            case SFIXED32:
                return zzen.j((Integer) value);
            case SFIXED64:
                return zzen.h((Long) value);
            case FLOAT:
                return zzen.b((Float) value);
            case DOUBLE:
                return zzen.b((Double) value);
            case BOOL:
                return zzen.b((Boolean) value);
            case ENUM:
                if (value instanceof zzfi) {
                    return zzen.k(((zzfi) value).f());
                } else {
                    return zzen.k((Integer) value);
                }
            case STRING:
                if (value instanceof zzdu) {
                    return zzen.a((zzdu) value);
                } else {
                    return zzen.a((String) value);
                }
            case GROUP:
                return zzen.b((zzgo) value);
            case BYTES:
                if (value instanceof zzdu) {
                    return zzen.a((zzdu) value);
                } else {
                    return zzen.b((byte[]) value);
                }
            case MESSAGE:
                if (value instanceof zzfp) {
                    return zzen.a((zzfp) value);
                } else {
                    return zzen.a((zzgo) value);
                }
        }

        // Reached only for a zzim constant that none of the cases above handles.
        throw new RuntimeException("There is no way to get here, but the compiler thinks otherwise.");
    }

    public static int computeElementSizeWithTag(final zzim type, final int number, final Object value) {
        int tagSize = zzen.e(number);
        // For GROUP the tag size is counted twice, so a tag size of 1 becomes 2 before the element
        // size is added.
        if (type == zzim.GROUP) {
            zzff.a((zzgo) value);
            tagSize <<= 1;
        }
        return tagSize + computeElementSize(type, value);
    }

    public final Iterator<Map.Entry<T, Object>> iterator() {
        // The wrapper is used only after setField has stored a zzfp value; otherwise the store's
        // own entry iterator is returned unchanged.
        if (this.hasLazyEntries) {
            return new LazyEntryIterator<>(entries.entrySet().iterator());
        }
        return entries.entrySet().iterator();
    }

    public final Iterator<Map.Entry<T, Object>> reverseIterator() {
        if (this.hasLazyEntries) {
            return new LazyEntryIterator<>(entries.descendingEntrySet().iterator());
        }
        return entries.descendingEntrySet().iterator();
    }

    public final boolean isInitialized() {
        // Returns false at the first failing entry; an empty set counts as initialized.
        for (int i = 0; i < entries.getArrayEntryCount(); i++) {
            if (!isEntryInitialized(entries.getArrayEntry(i))) {
                return false;
            }
        }

        for (final Map.Entry<T, Object> entry : entries.getOverflowEntries()) {
            if (!isEntryInitialized(entry)) {
                return false;
            }
        }

        return true;
    }

    public static <T extends zzey<T>> boolean isEntryInitialized(final Map.Entry<T, Object> entry) {
        final T descriptor = entry.getKey();
        // Only entries whose descriptor h() is zzip.MESSAGE are checked; every other entry passes.
        if (descriptor.h() == zzip.MESSAGE) {
            if (descriptor.d()) {
                for (final zzgo element : (List<zzgo>) entry.getValue()) {
                    if (!element.G1()) {
                        return false;
                    }
                }
            } else {
                final Object value = entry.getValue();
                // A zzgo value must report true from G1(); a zzfp value is accepted without any
                // check, and any other type throws.
                if (value instanceof zzgo) {
                    if (!((zzgo) value).G1()) {
                        return false;
                    }
                } else if (!(value instanceof zzfp)) {
                    throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
                }
            }
        }

        return true;
    }


    public final int getSerializedSize() {
        // Sum of computeEntrySize over the array entries and then the overflow entries; an empty
        // set gives 0.
        int size = 0;
        for (int i = 0; i < this.entries.getArrayEntryCount(); i++) {
            size += computeEntrySize(this.entries.getArrayEntry(i));
        }

        for (final Map.Entry<T, Object> entry : this.entries.getOverflowEntries()) {
            size += computeEntrySize(entry);
        }
        return size;
    }

    public static int computeEntrySize(final Map.Entry<?, ?> entry) {
        final zzey<?> descriptor = (zzey<?>) entry.getKey();
        final Object value = entry.getValue();
        // A single MESSAGE value (h() is MESSAGE, d() and e() both false) is sized by zzen.b with
        // the field number, picking the zzfp or zzgo overload by the value's type; every other
        // entry goes through computeFieldSize.
        if (descriptor.h() != zzip.MESSAGE || descriptor.d() || descriptor.e()) {
            return computeFieldSize(descriptor, value);
        } else if (value instanceof zzfp) {
            return zzen.b(((zzey<?>) entry.getKey()).f(), (zzfp) value);
        } else {
            return zzen.b(((zzey<?>) entry.getKey()).f(), (zzgo) value);
        }
    }

    public final Object getField(final T descriptor) {
        // mergeEntry treats a null result here as an absent field.
        final Object value = this.entries.get(descriptor);
        if (value instanceof zzfp) {
            // lazy values end in a NullPointerException
            zzfp.c();
            throw null;
        }
        return value;
    }

    public final void setField(final T descriptor, Object value) {
        boolean hasLazyEntries = false;
        if (descriptor.d()) {
            // A non-list value for a field whose d() is true is rejected before anything is
            // stored.
            if (!(value instanceof List)) {
                throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
            }
            // Copying into a new ArrayList keeps later changes to the caller's list away from the
            // stored value; the elements themselves are shared, not cloned.
            List cloneList = new ArrayList();
            cloneList.addAll((List) value);
            final int count = cloneList.size();
            for (int i = 0; i < count; i++) {
                checkFieldType(descriptor.g(), cloneList.get(i));
            }
            value = cloneList;
        } else {
            checkFieldType(descriptor.g(), value);
        }

        // Only a value that is itself a zzfp raises the flag; a list holding zzfp elements does
        // not, because value is the copied list at this point.
        if (value instanceof zzfp) {
            hasLazyEntries = true;
        }

        // OR-ing keeps the flag set once any lazy value has been stored, even if that field is
        // overwritten later.
        this.hasLazyEntries |= hasLazyEntries;
        this.entries.putEntry(descriptor, value);
    }

    public static void checkFieldType(final zzim type, final Object value) {
        // zzff.a runs on the value before the type check.
        zzff.a(value);
        boolean valid = false;
        // Any category not listed leaves valid false and so throws; for example, a Long given for
        // an INT category fails here.
        switch (type.f()) {
            case INT:
                valid = value instanceof Integer;
                break;
            case LONG:
                valid = value instanceof Long;
                break;
            case FLOAT:
                valid = value instanceof Float;
                break;
            case DOUBLE:
                valid = value instanceof Double;
                break;
            case BOOLEAN:
                valid = value instanceof Boolean;
                break;
            case STRING:
                valid = value instanceof String;
                break;
            case BYTE_STRING:
                valid = value instanceof zzdu || value instanceof byte[];
                break;
            case ENUM:
                valid = value instanceof Integer || value instanceof zzfi;
                break;
            case MESSAGE:
                valid = value instanceof zzgo || value instanceof zzfp;
                break;
        }
        if (!valid) {
            throw new IllegalArgumentException("Wrong object type used with protocol message reflection.");
        }
    }

    public final void mergeFrom(final FieldSet<T> other) {
        // Merges each of other's entries in store order, array part first; other is only read.
        for (int i = 0; i < other.entries.getArrayEntryCount(); i++) {
            this.mergeEntry(other.entries.getArrayEntry(i));
        }
        for (final Map.Entry<T, Object> entry : other.entries.getOverflowEntries()) {
            this.mergeEntry(entry);
        }
    }

    public final void mergeEntry(final Map.Entry<T, Object> entry) {
        T descriptor = entry.getKey();
        Object value = entry.getValue();
        // The check comes before any putEntry, so meeting a zzfp value leaves this set unchanged.
        if (value instanceof zzfp) {
            // lazy values end in a NullPointerException
            zzfp.c();
            throw null;
        }

        // List fields append: the stored list is extended in place with cloned elements, so stored
        // [1, 2] merged with [3] becomes [1, 2, 3]; with no stored list a new ArrayList is
        // started. getField throws if the stored value is a zzfp.
        if (descriptor.d()) {
            Object oldValue = this.getField(descriptor);
            if (oldValue == null) {
                oldValue = new ArrayList();
            }
            for (final Object element : (List<Object>) value) {
                ((List<Object>) oldValue).add(cloneValue(element));
            }
            this.entries.putEntry(descriptor, oldValue);
        } else if (descriptor.h() == zzip.MESSAGE) {
            final Object oldValue = this.getField(descriptor);
            if (oldValue == null) {
                this.entries.putEntry(descriptor, cloneValue(value));
            } else {
                zzgo mergedValue = oldValue instanceof zzgt
                        ? descriptor.a((zzgt) oldValue, (zzgt) value)
                        : descriptor.a(((zzgo) oldValue).I1(), (zzgo) value).c();
                this.entries.putEntry(descriptor, mergedValue);
            }
        } else {
            // Any other singular field: the incoming value simply replaces the stored one.
            this.entries.putEntry(descriptor, cloneValue(value));
        }
    }

    /**
     * A zzgt value is replaced by its f() result and a byte array by a fresh copy of the same
     * length, so the merged set does not share the array; every other value is returned as the
     * same reference.
     */
    public static Object cloneValue(final Object value) {
        if (value instanceof zzgt) {
            return ((zzgt) value).f();
        } else if (value instanceof byte[]) {
            final byte[] bytes = (byte[]) value;
            final byte[] copy = new byte[bytes.length];
            System.arraycopy(bytes, 0, copy, 0, bytes.length);
            return copy;
        }
        return value;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The copy is always mutable, even when this set is frozen, because it comes from the
        // no-argument constructor.
        FieldSet<T> clone = new FieldSet<>();
        for (int i = 0; i < this.entries.getArrayEntryCount(); i++) {
            Map.Entry<T, Object> entry = this.entries.getArrayEntry(i);
            // Each value goes back through setField, so it is checked again and a list value gets
            // a new list, while byte arrays and list elements stay shared with this set.
            clone.setField(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<T, Object> entry : this.entries.getOverflowEntries()) {
            clone.setField(entry.getKey(), entry.getValue());
        }
        // Copied after the loop so the copy keeps the flag even when none of its current top-level
        // values is a zzfp.
        clone.hasLazyEntries = hasLazyEntries;
        return clone;
    }
 
}
