/*
 * An OutputStream that keeps nothing: the single-byte write ignores its argument, and both array
 * writes only pass the array to zzg.a, ignoring offset and length.
 */
package unnamed;

import com.google.android.gms.internal.firebase_messaging.zzg;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    public final void write(byte[] bArr) {
        zzg.a(bArr);
    }

    public final void write(byte[] bArr, int i, int i2) {
        zzg.a(bArr);
    }

    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }

    public final void write(int i) {
    }
}
