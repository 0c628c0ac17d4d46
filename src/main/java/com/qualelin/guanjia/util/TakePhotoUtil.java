package com.qualelin.guanjia.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks one from the gallery for the Activity given, and turns
 * the result into a JPEG file no larger than the size asked for.
 */
public class TakePhotoUtil {
    private static final int REQUEST_CAMERA = 0x3A01;
    private static final int REQUEST_GALLERY = 0x3A02;

    private final Activity activity;
    private File lastFile;
    /** Where the camera is asked to write the full-size photo. */
    private File cameraFile;
    private int maxWidth;
    private int maxHeight;

    public TakePhotoUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the camera; the photo is later scaled down to at most width × height.
     */
    public void takePhoto(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        cameraFile = newFile("camera_");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = outputUri(cameraFile);
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the gallery; the picked image is later scaled down to at most width × height.
     */
    public void selectPhoto(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, REQUEST_GALLERY);
        } catch (ActivityNotFoundException e) {
            Intent content = new Intent(Intent.ACTION_GET_CONTENT);
            content.setType("image/*");
            content.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(content, REQUEST_GALLERY);
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Handles a result of takePhoto/selectPhoto. True when a new file is ready in getLastFile().
     */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                deleteCameraFile();
            }
            return false;
        }
        File source = null;
        if (requestCode == REQUEST_CAMERA) {
            if (cameraFile != null && cameraFile.length() > 0) {
                source = cameraFile;
            } else if (data != null && data.getExtras() != null) {
                // Without an output uri the camera returns only a small bitmap in "data".
                Bundle extras = data.getExtras();
                Object thumb = extras.get("data");
                if (thumb instanceof Bitmap) {
                    source = newFile("camera_");
                    if (!writeJpeg((Bitmap) thumb, source)) {
                        source = null;
                    }
                }
            }
        } else if (data != null && data.getData() != null) {
            source = copyToFile(data.getData());
        }
        if (source == null || source.length() == 0) {
            return false;
        }
        File result = scaleDown(source);
        if (result != source) {
            source.delete();
        }
        if (requestCode == REQUEST_CAMERA) {
            cameraFile = null;
        }
        lastFile = result;
        return true;
    }

    /**
     * The last file made ready by activityResult, null when there is none.
     */
    public File getLastFile() {
        return lastFile;
    }

    /**
     * Forgets the last file.
     */
    public void clear() {
        lastFile = null;
    }

    private File newFile(String prefix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    /**
     * A uri the camera may write to: through the app's FileProvider (authority
     * "<package>.fileprovider") when it is declared, a file uri before Android 7, else null.
     */
    private Uri outputUri(File file) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(file);
        }
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void deleteCameraFile() {
        if (cameraFile != null) {
            cameraFile.delete();
            cameraFile = null;
        }
    }

    private File copyToFile(Uri uri) {
        File file = newFile("pick_");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * A JPEG no larger than maxWidth × maxHeight (aspect kept). An image already within the size,
     * or one that cannot be decoded, is kept as it is.
     */
    private File scaleDown(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int w = bounds.outWidth;
        int h = bounds.outHeight;
        if (w <= 0 || h <= 0 || maxWidth <= 0 || maxHeight <= 0 || (w <= maxWidth && h <= maxHeight)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        while (w / (sample * 2) >= maxWidth && h / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return source;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            int sw = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int sh = Math.max(1, Math.round(bitmap.getHeight() * scale));
            scaled = Bitmap.createScaledBitmap(bitmap, sw, sh, true);
        }
        File result = newFile("photo_");
        boolean ok = writeJpeg(scaled, result);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        bitmap.recycle();
        return ok ? result : source;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
