/*
 * Supplies image locations for the picture picker. createImageFile and createImageUri make a new
 * time-stamped JPEG target, either as a file in a given directory or as a MediaStore row the
 * camera can write into. getPath turns a picked URI back into a file path, checking its scheme and
 * document authority and querying the _data column through getDataColumn when a provider is
 * involved. The instance methods use the application context held by the lazily built singleton;
 * the path helpers are static and take a context on each call.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Image files for the picture picker: new JPEG files named by the time, a new MediaStore entry for
 * the camera to write into, and the file path behind a picked content URI.
 */
public class FileUtils {

    public static FileUtils instance;
    public Context context;

    public FileUtils(Context context) {
        // The application context is kept so that the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }

    /**
     * A new empty file "IMG_<yyyyMMdd_HHmmss>_<n>.jpg" in dir; dir is created when missing.
     */
    public File createImageFile(File dir) throws IOException {
        // An existing directory is reused as is. mkdirs returning false while the directory is
        // still absent means it could not be made, which is reported as an IOException.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile inserts a unique number between the prefix and ".jpg" and creates the
        // file empty, so two calls within the same second still get different names.
        return File.createTempFile("IMG_" + stamp + "_", ".jpg", dir);
    }

    /**
     * A new JPEG entry in the shared image collection, for the camera's EXTRA_OUTPUT.
     */
    public Uri createImageUri() {
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + stamp);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + stamp + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Returns the new row's URI, or null when the resolver does not insert it. The entry holds
        // no image data until the camera writes into it.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The file path of uri: the path of a file URI, the primary-storage path of an external-storage
     * document, or the _data column of a media or other content URI. Null when none is known.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File URIs already carry their path, so no lookup is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Document ids have the form "type:rest". For example, "primary:DCIM/a.jpg" splits
            // into "primary" and "DCIM/a.jpg" and gives the external storage directory followed by
            // "/DCIM/a.jpg".
            String[] split = docId.split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // Documents on volumes other than primary get no path.
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // Download document ids are read as numeric row ids. A non-numeric id throws
                // NumberFormatException here and gives null.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // For example, the media document id "image:42" selects the row with _id 42 from the
            // image collection. A type prefix other than image, video or audio gives null.
            if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Other content URIs are queried directly for their _data column.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    /**
     * Returns the first row's _data value. It returns null when the cursor is null or empty, when
     * the column is absent, or when the query throws, and the finally block closes the cursor on
     * every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
