package com.alrebex.rooban.net.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 多线程断点下载的进度库：每个 url 的每个线程一行（片段起止位置和已完成字节数），
 * 下载中断后可据此续传。方法都加锁，下载线程可并发调用。
 */
public class HDDownloadDao {

    private static final String DB_NAME = "hd_download.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "download_info";

    private static HDDownloadDao instance;

    private final SQLiteOpenHelper helper;

    private HDDownloadDao(Context context) {
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, "
                        + "start_pos INTEGER, end_pos INTEGER, compelete_size INTEGER, url TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized HDDownloadDao getDao(Context context) {
        if (instance == null) {
            instance = new HDDownloadDao(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 注意返回值的含义：该 url 没有任何片段记录（即第一次下载）时返回 true，
     * HDDownloader.isFirst 直接使用这个结果。
     */
    public synchronized boolean hasInfo(String url) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE url = ?", new String[]{url});
        try {
            return !cursor.moveToFirst() || cursor.getInt(0) == 0;
        } finally {
            cursor.close();
        }
    }

    public synchronized void saveAllInfo(List<HDDownloadInfo> infos) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (HDDownloadInfo info : infos) {
                ContentValues values = new ContentValues();
                values.put("thread_id", info.getThreadId());
                values.put("start_pos", info.getStartPos());
                values.put("end_pos", info.getEndPos());
                values.put("compelete_size", info.getCompeleteSize());
                values.put("url", info.getUrl());
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized List<HDDownloadInfo> getAllInfo(String url) {
        List<HDDownloadInfo> list = new ArrayList<HDDownloadInfo>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT thread_id, start_pos, end_pos, compelete_size, url FROM " + TABLE
                        + " WHERE url = ? ORDER BY thread_id", new String[]{url});
        try {
            while (cursor.moveToNext()) {
                list.add(new HDDownloadInfo(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void updateInfo(int threadId, int compeleteSize, String url) {
        ContentValues values = new ContentValues();
        values.put("compelete_size", compeleteSize);
        helper.getWritableDatabase().update(TABLE, values, "thread_id = ? AND url = ?",
                new String[]{String.valueOf(threadId), url});
    }

    public synchronized void delete(String url) {
        helper.getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
