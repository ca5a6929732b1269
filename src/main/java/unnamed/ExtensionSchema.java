/*
 * Abstract contract for handling extension fields of messages, with T bounded by zzey<T> and
 * extension values held in a FieldSet<T>. Subclasses supply sizing, access to a message's
 * extensions, lookup by field number through a zzeq registry, parsing from a Reader2 or from zzdu
 * input, writing through a Writer2, routing of unrecognized fields, and clearing. Parsing methods
 * receive the target FieldSet from the caller rather than creating their own.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzdu;
import com.google.android.gms.internal.measurement.zzeq;
import com.google.android.gms.internal.measurement.zzey;
import com.google.android.gms.internal.measurement.zzgo;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends zzey<T>> {
  public abstract int getSerializedSize(Map.Entry<?, ?> fieldEntry);

  public abstract FieldSet<T> getExtensions(Object message);

  public abstract FieldSet<T> getExtensionsUnchecked(Object message);

  public abstract Object findExtensionByNumber(
      zzeq extensionRegistry,
      zzgo defaultInstance,
      int number);

  public abstract void parseExtension(
      Reader2 reader,
      Object extension,
      zzeq extensionRegistry,
      FieldSet<T> extensions)
      throws IOException;

  public abstract boolean hasExtension(zzgo prototype);

  public abstract void parseExtensionFromBytes(
          zzdu input,
      Object extension,
      zzeq extensionRegistry,
      FieldSet<T> extensions)
      throws IOException;

  public abstract void serializeExtension(Writer2 writer, Map.Entry<?, ?> extension) throws IOException;

  /**
   * Generic over the unknown-field types UT and UB; it takes the current UB and the handler, and
   * returns a UB to the caller.
   */
  public abstract <UT, UB> UB parseUnknownField(
      Reader2 reader,
      Object extension,
      zzeq extensionRegistry,
      FieldSet<T> extensions,
      UB unknownFields,
      UnknownFieldsHandler<UT, UB> unknownFieldHandler)
      throws IOException;

  public abstract void clearExtensions(Object message);
}
