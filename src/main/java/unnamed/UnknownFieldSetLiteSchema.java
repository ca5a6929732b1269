/*
 * Implements the UnknownFieldsHandler operations over zzhy field sets, which are stored in a zzfd
 * message's zzb_2 field. The add methods build protobuf wire tags, with the field number shifted
 * left by 3 and the wire type in the low 3 bits, before passing each value to zzhy.a. Size queries
 * and writes delegate straight to the zzhy set.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;
import com.google.android.gms.internal.measurement.zzfd;
import com.google.android.gms.internal.measurement.zzhy;

import java.io.IOException;

public final class UnknownFieldSetLiteSchema extends UnknownFieldsHandler {

    public static void setFieldSetInMessage(Object obj, zzhy fieldSet) {
        ((zzfd) obj).zzb_2 = fieldSet;

    }

    @Override
    public final void writeTo(Object obj, Writer2 writer) throws IOException {
        ((zzhy) obj).a(writer);
    }

    @Override
    public final Object mergeFieldSets(Object obj, Object obj2) {
        zzhy first = (zzhy) obj;
        zzhy second = (zzhy) obj2;
        // When the second set equals zzhy.d(), the first set is returned unchanged. Otherwise
        // zzhy.a builds the result from both sets.
        return second.equals(zzhy.d()) ? first : zzhy.a(first, second);
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((zzfd) obj).zzb_2.a();
    }

    @Override
    public final int getSerializedSize(Object obj) {
        return ((zzhy) obj).b();
    }

    @Override
    public final int getSerializedSizeAsMessageSet(Object obj) {
        return ((zzhy) obj).c();
    }

    @Override
    public final void writeAsMessageSetTo(Object obj, Writer2 writer) throws IOException {
        ((zzhy) obj).b(writer);
    }

    /**
     * Like setFieldSet below, this replaces the message's field set outright with the second
     * argument and does no merging.
     */
    @Override
    public final void copyFieldSet(Object obj, Object obj2) {
        setFieldSetInMessage(obj, (zzhy) obj2);
    }

    @Override
    public final void setFieldSet(Object obj, Object obj2) {
        setFieldSetInMessage(obj, (zzhy) obj2);
    }

    @Override
    public final Object getFieldSetFromMessage(Object obj) {
        zzhy fieldSet = ((zzfd) obj).zzb_2;
        // This is a reference comparison, unlike the equals in mergeFieldSets. Only the exact
        // zzhy.d() instance is swapped for a new zzhy.e() set, which is stored in the message and
        // then returned.
        if (fieldSet != zzhy.d()) {
            return fieldSet;
        }
        fieldSet = zzhy.e();
        setFieldSetInMessage(obj, fieldSet);
        return fieldSet;
    }

    @Override
    public final Object finishBuilder(Object obj) {
        zzhy fieldSet = (zzhy) obj;
        fieldSet.a();
        return fieldSet;
    }

    @Override
    public final Object getFieldSet(Object obj) {
        return ((zzfd) obj).zzb_2;
    }

    /**
     * Wire type 1, so field 2 gives the tag (2 << 3) | 1 = 17.
     */
    @Override
    public final void addFixed64Field(Object obj, int i, long j) {
        ((zzhy) obj).a((i << 3) | 1, Long.valueOf(j));
    }

    @Override
    public final Object newFieldSet() {
        return zzhy.e();
    }

    /**
     * Wire type 3 marks a group start, so field 1 gives the tag 11.
     */
    @Override
    public final void addGroupField(Object obj, int i, Object obj2) {
        ((zzhy) obj).a((i << 3) | 3, (zzhy) obj2);
    }

    /**
     * Wire type 2 is length-delimited, so field 3 gives the tag 26.
     */
    @Override
    public final void addLengthDelimitedField(Object obj, int i, zzdu bytes) {
        ((zzhy) obj).a((i << 3) | 2, bytes);
    }

    /**
     * Wire type 5, so field 5 gives the tag 45.
     */
    @Override
    public final void addFixed32Field(Object obj, int i, int i2) {
        ((zzhy) obj).a((i << 3) | 5, Integer.valueOf(i2));
    }

    /**
     * Varint is wire type 0, so the shifted number alone is the tag; for example, field 1 gives 8.
     */
    @Override
    public final void addVarintField(Object obj, int i, long j) {
        ((zzhy) obj).a(i << 3, Long.valueOf(j));
    }

    @Override
    public final boolean hasExtensions(Reader2 reader2) {
        // Extensions are never reported, whatever the reader holds.
        return false;
    }
}
