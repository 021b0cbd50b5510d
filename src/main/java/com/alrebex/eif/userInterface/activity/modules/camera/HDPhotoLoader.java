/*
 * Builds the same folder grouping as the loader callbacks, but by querying the image store
 * directly on the calling thread. startLoader reads path, display name and add time for every
 * image, newest first, and keeps rows whose file still exists. It buckets those rows into
 * ImageFolder entries by parent directory and reports the list through HDLoaderCallback. A
 * non-null cursor is closed in a finally block, and a null cursor is reported through HDAssert
 * with device maker, model and SDK level.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.alrebex.rooban.net.upload.ImageFolder;
import com.alrebex.rooban.net.upload.ImageInfo;
import com.alrebex.rooban.tools.test.HDAssert;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HDPhotoLoader
{
    /**
     * Indexes matter: 0 is path, 1 is display name, 2 is add time, which is also the sort column.
     */
    private static final String[] IMAGE_PROJECTION=
    {
        MediaStore.Images.ImageColumns.DATA,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.DATE_ADDED
    };
    /**
     * Set after the first non-empty query; a second startLoader on the same instance skips
     * grouping and reports mFolderList unchanged.
     */
    private boolean hasGenerate = false;
    private HDLoaderCallback mCallbackObserver;
    private ArrayList<ImageFolder> mFolderList = new ArrayList<>();
    private Context context;

    public HDPhotoLoader(@NonNull Context context, HDLoaderCallback observer)
    {
        this.context = context;
        mCallbackObserver = observer;
    }

    public void startLoader()
    {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, "", null, IMAGE_PROJECTION[2] + " DESC");
        if (cursor == null)
        {
            HDAssert.assertTrue("phl cursor is NULL" + Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK_INT, false);
        }
        else
        {
            try
            {
            int count = cursor.getCount();
            // With no rows the callback is never invoked.
            if (count > 0)
            {
                cursor.moveToFirst();
                do
                {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    long dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                    File file = new File(path);
                    // Media rows whose file no longer exists are skipped.
                    if (file.exists())
                    {
                        ImageInfo image = new ImageInfo(path, name, dateTime);
                        if (!hasGenerate)
                        {
                            // 获取文件夹名称
                            File imageFile = new File(path);
                            File folderFile = imageFile.getParentFile();
                            ImageFolder folder = new ImageFolder();
                            folder.name = folderFile.getName();
                            folder.path = folderFile.getAbsolutePath();
                            folder.cover = image;

                            // Matching goes through ImageFolder.equals; the first row of a folder,
                            // its newest image, becomes the cover, and later rows only append to
                            // its imageList.
                            if (!mFolderList.contains(folder))
                            {
                                List<ImageInfo> imageList = new ArrayList<>();
                                imageList.add(image);
                                folder.imageList = imageList;
                                mFolderList.add(folder);
                            }
                            else
                            {
                                // 更新
                                ImageFolder f = mFolderList.get(mFolderList.indexOf(folder));
                                f.imageList.add(image);
                            }
                        }
                    }
                } while (cursor.moveToNext());

                // 通知Folder列表有数据
                if (mCallbackObserver != null)
                {
                    // The callback receives this instance's own list, not a copy.
                    mCallbackObserver.onQueryFolderFinished(mFolderList);
                }
                hasGenerate = true;
            }
            }
            finally
            {
                cursor.close();
            }
        }
    }

    public interface HDLoaderCallback
    {
        void onQueryFolderFinished(List<ImageFolder> folders);
    }
}
