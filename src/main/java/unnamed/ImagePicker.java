/*
 * Lets the user pick or capture an image and then crop it. The constructor checks permissions and
 * immediately opens a chooser offering gallery pick plus camera capture when access is already
 * granted. Afterwards the caller passes the pick result to handlePickResult, or a URI to
 * cropFromUri. Both create an output file in the public Pictures directory and launch a crop
 * activity, and cropOutputUri records where the cropped image is expected. The static request
 * codes let the caller match results, and context must be an Activity because it is cast to one to
 * start activities.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.solvelix.realtime.radar.weather.forecast.pro.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ImagePicker {
    /**
     * Crop extras default to a 1:1 aspect ratio and a 300 by 300 output, with scaling on.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    public int outputX = 300;
    public int outputY = 300;
    public boolean scale = true;
    public Uri cropOutputUri = null;
    public Uri captureUri = null;
    public static int REQUEST_PICK = 101;
    public static int REQUEST_CROP = 102;
    public static int REQUEST_PERMISSION = 103;
    public Context context;
    public Uri pictureDirUri;
    /**
     * Read once when the class loads, and compared against M in handlePickResult.
     */
    public static int sdkInt = Build.VERSION.SDK_INT;


    /**
     * Constructing the object has side effects: it either starts the chooser activity or requests
     * permissions.
     */
    public ImagePicker(Context context) {
        this.context = context;
        checkPermissions();
    }


    /**
     * Resolves a file path with FileUtils.getPath and falls back to getPathFromUri, which saves a
     * copy to MediaStore and returns its URI string. If a file exists at the path, it crops a
     * FileProvider URI above API 23 and a file URI otherwise. If no file exists, it crops the
     * original data URI. If both lookups return null, new File throws, the catch prints the error,
     * and no crop starts.
     */
    public void handlePickResult(Intent data) {
        try {
            File cropFile = FileUtils.getInstance(context)
                    .createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            pictureDirUri = Uri.fromFile(cropFile);
            String path = FileUtils.getPath(context, data.getData());

            if (path == null) {
                path = getPathFromUri(context, data.getData());
            }

            File pickedImage = new File(path);

            if (pickedImage.exists()) {
                if (sdkInt > Build.VERSION_CODES.M) {

                    // The authority is the package name plus ".provider" and must match a provider
                    // declared by the app.
                    Uri photoURI = FileProvider.getUriForFile(context,
                            context.getApplicationContext().getPackageName() + ".provider",
                            pickedImage);

                    startCrop(photoURI, pictureDirUri);
                } else

                {
                    startCrop(Uri.fromFile(pickedImage), pictureDirUri);
                }

            } else

            {
                startCrop(data.getData(), pictureDirUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getCropOutputUri() {
        return cropOutputUri;
    }

    /**
     * Where runtime permissions apply, both camera and storage permissions must be held before the
     * chooser opens. Otherwise only the camera permissions are requested under REQUEST_PERMISSION,
     * and no chooser is shown from here.
     */
    public final void checkPermissions() {
        PermissionChecker checker = new PermissionChecker();
        if (checker.needsRuntimePermissions()) {
            if (checker.hasPermissions(context, checker.getCameraPermissions()) && checker
                    .hasPermissions(context, checker.getStoragePermissions())) {
                launchPickerChooser();
            } else {
                ActivityCompat.requestPermissions((Activity) context, checker.getCameraPermissions(), REQUEST_PERMISSION);

            }
        } else {
            launchPickerChooser();
        }
    }


    /**
     * The gallery pick is the chooser's main intent, and camera capture is added as an extra
     * initial intent. captureUri is created first so the camera writes to it, and the caller reads
     * it back through getCaptureUri.
     */
    public void launchPickerChooser() {
        final Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");

        captureUri = FileUtils.getInstance(context).createImageUri();

        final Intent intentCam = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intentCam.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        intentCam.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

        Intent[] extraIntents;
        extraIntents = new Intent[]{intentCam};


        final Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.msg_choose_a_picture));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
        ((Activity) context).startActivityForResult(chooserIntent, REQUEST_PICK);
    }

    /**
     * Handles only URIs that have an authority: it decodes the whole stream into a Bitmap and
     * inserts a copy into MediaStore. It returns the new entry's URI as a string, or null when
     * there is no authority, the stream is missing, decoding fails, or the insert fails.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri.getAuthority() != null) {
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream(uri);
                Bitmap bmp = BitmapFactory.decodeStream(in);
                if (bmp == null) {
                    return null;
                }
                Uri saved = saveBitmap(context, bmp);
                return saved == null ? null : saved.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }


        return null;
    }

    /**
     * Inserts the bitmap into MediaStore with the title "Title" and no description, and returns
     * null when insertImage gives no path.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Like handlePickResult but with no path resolution: it crops the given URI directly into a
     * new file in Pictures.
     */
    public void cropFromUri(Uri uri) {
        try {
            File cropFile = FileUtils.getInstance(context)
                    .createImageFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            pictureDirUri = Uri.fromFile(cropFile);
            startCrop(uri, pictureDirUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Uri getCaptureUri() {
        return captureUri;
    }


    /**
     * Looks up activities for the crop action. With none, it sets the output to the input URI and
     * still tries to start, catching ActivityNotFoundException. With one, it targets that
     * component explicitly. With several, it attaches them as initial intents. In the last two
     * cases, cropOutputUri becomes outputPath.
     */
    public final void startCrop(Uri uri, Uri outputPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setType("image/*");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
        int size = list.size();
        if (size == 0) {
            cropOutputUri = uri;
            intent.putExtra("output", uri);
            try {
                ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
            intent.putExtra("outputY", outputY);
            intent.putExtra("outputX", outputX);

            intent.putExtra("scale", scale);
            intent.putExtra("output", outputPath);
            cropOutputUri = outputPath;
            if (size == 1) {
                Intent i = new Intent(intent);
                ResolveInfo res = list.get(0);
                i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                ((Activity) context).startActivityForResult(i, REQUEST_CROP);
            } else {
                Intent i = new Intent(intent);
                Parcelable[] extraIntents = list.toArray(new Parcelable[list.size()]);
                i.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
                ((Activity) context).startActivityForResult(i, REQUEST_CROP);
            }
        }
    }
}
