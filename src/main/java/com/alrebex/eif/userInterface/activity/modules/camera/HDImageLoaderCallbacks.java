/*
 * Feeds the device's external image store into a picker through the support LoaderManager, using
 * two loader ids. The folder loader walks every image row, newest first, and groups the files that
 * still exist into ImageFolder entries by parent directory. It then hands the whole list to
 * HDCallbackObserver.onQueryFolderFinished. The category loader filters rows by a path substring
 * and passes the raw cursor to onLoadImageFinished. Folder grouping runs only on the first
 * non-empty folder load; after that, the accumulated list is reported again unchanged.
 */
package com.alrebex.eif.userInterface.activity.modules.camera;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.alrebex.rooban.net.upload.ImageFolder;
import com.alrebex.rooban.net.upload.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HDImageLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor>
{
    public static final int LOADER_FOLDER = 1;// loader ID 加载文件夹
    public static final int LOADER_CATEGORY = 2;// loader ID 加载指定文件夹

    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DISPLAY_NAME};

    private Context mContext;
    private HDCallbackObserver mCallbackObserver;
    private int loaderId = LOADER_FOLDER;// 1 显示文件夹列表 2 显示某个文件夹的详细图片列表
    /**
     * Set after the first non-empty folder load; later folder loads skip grouping and report
     * mFolderList as it stands.
     */
    private boolean hasGenerate = false;
    private ArrayList<ImageFolder> mFolderList = new ArrayList<>();

    public HDImageLoaderCallbacks(Context context, HDCallbackObserver callbackObserver)
    {
        mContext = context;
        mCallbackObserver = callbackObserver;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args)
    {
        // onLoadFinished branches on the finished loader's own id.
        loaderId = id;
        // Any id other than the two constants yields null.
        CursorLoader cursorLoader = null;
        // For LOADER_CATEGORY, args must be non-null and carry "path". The LIKE pattern %path%
        // matches any image whose full path contains it, so "/sdcard/DCIM" also matches
        // "/sdcard/DCIM/Camera/a.jpg".
        if (id == LOADER_FOLDER)
        {
            // 加载文件夹列表
            cursorLoader = new CursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    null, null,
                    IMAGE_PROJECTION[2] + " DESC");
        }
        else if (id == LOADER_CATEGORY)
        {
            // 加载某个文件下的全部图片
            cursorLoader = new CursorLoader(mContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[0] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    IMAGE_PROJECTION[2] + " DESC");
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
    {
        if (data != null) // 数据加载完成
        {
            if (loader.getId() == LOADER_FOLDER)
            {
                int count = data.getCount();
                // An empty result returns without calling the observer and leaves hasGenerate
                // false, so a later load still groups.
                if (count > 0)
                {
                    data.moveToFirst();
                    do
                    {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        File file = new File(path);
                        // Media rows whose file is gone from disk are dropped.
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
                                // Rows arrive newest first, so the cover kept for a folder is its
                                // newest image; when the folder already exists, this new object,
                                // cover included, is discarded and only the image is appended.
                                folder.cover = image;

                                // contains and indexOf match through ImageFolder.equals, so which
                                // rows share one folder depends on that method.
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
                    }
                    while (data.moveToNext());

                    // 通知Folder列表有数据
                    if(mCallbackObserver != null)
                    {
                        mCallbackObserver.onQueryFolderFinished(mFolderList);
                    }
                    hasGenerate = true;
                }
            }
            else if(loader.getId() == LOADER_CATEGORY)
            {
                if(mCallbackObserver != null)
                {
                    // The cursor goes to the observer unread and is not closed here.
                    mCallbackObserver.onLoadImageFinished(data);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader)
    {
    }

    public interface HDCallbackObserver
    {
        void onQueryFolderFinished(List<ImageFolder> folders);
        void onLoadImageFinished(Cursor cursor);
    }
}
