/*
 * Declares per-type operations on messages: checking initialization, freezing, sizing, writing,
 * merging from a reader, bytes or another instance, creating, comparing and hashing.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzeq;

import java.io.IOException;

public interface MessageSchema<T> {
	boolean isInitialized(T t);

	void makeImmutable(T t);

	int getSerializedSize(T t);

	void writeTo(T t, Writer2 Writer) throws IOException;

	void mergeFromReader(T t, Reader2 reader, zzeq zzeq) throws IOException;

	void mergeFromBytes(T t, byte[] bArr, int i, int i2, ExtensionRegistry registry) throws IOException;

	T newInstance();

	void mergeFrom(T t, T t2);

	boolean isEqual(T t, T t2);

	int computeHash(T t);
}
