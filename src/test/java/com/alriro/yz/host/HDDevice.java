package com.alriro.yz.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The parts of a phone that the app uses and Robolectric lacks: storage that is mounted, and a media
 * store whose album is the pictures in the camera folder (DCIM/Camera of the app's external files).
 */
public final class HDDevice {

    private HDDevice() {
    }

    /** A picture of one colour, as a camera writes it. */
    public static void picture(OutputStream out, int color) throws IOException {
        Bitmap b = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        try (OutputStream o = out) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
    }

    /** Mounts the storage and sets up the media store with one picture in the album; gives that picture. */
    public static File withAlbum(int color) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera");
        camera.mkdirs();
        File image = new File(camera, "IMG_0001.jpg");
        picture(new FileOutputStream(image), color);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media(camera));
        return image;
    }

    /** The media store: a row for each picture in the camera folder, newest first. */
    private static class Media extends ContentProvider {
        private final File folder;

        Media(File folder) {
            this.folder = folder;
        }

        @Override public boolean onCreate() {
            return true;
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            File[] images = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
            java.util.Arrays.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (int n = 0; n < images.length; n++) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = MediaStore.Images.Media.DATA.equals(projection[i]) ? images[n].getAbsolutePath()
                            : MediaStore.Images.Media.DISPLAY_NAME.equals(projection[i]) ? images[n].getName()
                            : MediaStore.Images.Media.DATE_ADDED.equals(projection[i]) ? images[n].lastModified() / 1000
                            : (Object) (long) (n + 1);
                }
                c.addRow(row);
            }
            return c;
        }

        @Override public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
