/*
 * Turns font data from a plain file, a content URI or a raw resource into a read-only
 * memory-mapped buffer. Resource data goes through a temporary file: createTempFontFile makes a
 * unique empty file in the cache directory, copyResourceToFile fills it through copyStreamToFile,
 * mapFile maps it, and the file is then deleted. I/O failures come back as null or false rather
 * than as exceptions. The class keeps no state, so its methods can be called in any order.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public class FontFileUtils {
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // The process and thread ids keep names from colliding across threads and processes; with
        // pid 1234 and tid 5678 the candidates run from .font1234-5678-0 to .font1234-5678-99.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";

        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name is already taken, and an IOException
                // is skipped too, so the loop moves on to the next suffix; after 100 misses the
                // method returns null.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }

        return null;
    }

    public static ByteBuffer mapFile(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            try {
                FileChannel channel = fileInputStream.getChannel();
                long size = channel.size();
                // Maps the whole file from offset 0 to its current size; a mapping stays valid
                // after its channel closes, which is why the stream can be closed before the
                // buffer is returned.
                MappedByteBuffer mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                try {
                    fileInputStream.close();
                    return mappedByteBuffer;
                } catch (IOException ignored) {
                    return null;
                }
            } catch (Throwable error) {
                // On failure the stream is closed quietly and the original throwable is rethrown;
                // an IOException then becomes null, while runtime errors leave the method.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable ignored) {
                    }
                    try {
                        throw rethrown;
                    } catch (IOException ignored) {
                        return null;
                    }
                }
            }
        } catch (IOException ignored) {
            return null;
        }
    }

    public static ByteBuffer mapUriFile(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // Opens the URI read-only; the cancellation signal lets the caller abort the open, and
            // a FileNotFoundException here is an IOException, so it yields null.
            ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", cancellationSignal);
            if (parcelFileDescriptor == null) {
                if (parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
                return null;
            }
            MappedByteBuffer mappedByteBuffer;
            try {
                FileInputStream fileInputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    FileChannel channel = fileInputStream.getChannel();
                    long size = channel.size();
                    mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable ignored) {
                        }
                        throw rethrown;
                    }
                }
                // The stream is closed first and the descriptor afterwards; both can go because
                // the mapping outlives the channel.
                fileInputStream.close();
            } catch (Throwable error) {
                // If creating the stream or mapping fails, the descriptor is closed before
                // rethrowing, so an IOException ends as null below.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Throwable ignored) {
                        }
                    }
                    throw rethrown;
                }
            }
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            return mappedByteBuffer;
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * @param context 上下文
     * @param res     resources
     * @param id      资源id
     * @return MappedByteBuffer
     */
    public static ByteBuffer mapResourceFile(Context context, Resources res, int id) {
        File tempFontFile = createTempFontFile(context);
        if (tempFontFile == null) {
            return null;
        }
        try {
            if (copyResourceToFile(tempFontFile, res, id)) {
                return mapFile(tempFontFile);
            }
            return null;
        } finally {
            // The temporary file is deleted on every path, including a failed copy; on success the
            // buffer was already mapped before this runs.
            tempFontFile.delete();
        }
    }


    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are permitted on this thread while copying, and every exit path below
        // restores the saved policy.
        StrictMode.ThreadPolicy previousPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream fileOutputStream = null;
        try {
            FileOutputStream outputStream = new FileOutputStream(file, false);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    // Copies in 1024-byte chunks until read returns -1, then closes the output and
                    // reports true.
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        outputStream.write(buffer, 0, read);
                    } else {
                        closeQuietly(outputStream);
                        StrictMode.setThreadPolicy(previousPolicy);
                        return true;
                    }
                }
            } catch (IOException e) {
                fileOutputStream = outputStream;
                closeQuietly(fileOutputStream);
                StrictMode.setThreadPolicy(previousPolicy);
                return false;
            } catch (Throwable error) {
                fileOutputStream = outputStream;
                closeQuietly(fileOutputStream);
                StrictMode.setThreadPolicy(previousPolicy);
                throw error;
            }
        } catch (IOException e) {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(previousPolicy);
            return false;
        } catch (Throwable error) {
            closeQuietly(fileOutputStream);
            StrictMode.setThreadPolicy(previousPolicy);
            throw error;
        }
    }

    public static boolean copyResourceToFile(File file, Resources resources, int id) {
        InputStream inputStream = null;
        try {
            // The raw resource stream is closed in finally whether copying succeeds, fails or
            // throws; an unknown id throws from openRawResource.
            inputStream = resources.openRawResource(id);
            return copyStreamToFile(file, inputStream);
        } finally {
            closeQuietly(inputStream);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is ignored and only IOException is swallowed; other exceptions from close still
        // propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
