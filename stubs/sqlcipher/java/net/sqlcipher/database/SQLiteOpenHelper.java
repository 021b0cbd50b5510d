/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), over android.database.sqlite. It does NOT
 * encrypt: the served sqlcipher AAR's native library is built for Android devices and cannot load
 * in this JVM, so every database is a plain SQLite file and passwords are ignored. Only the members
 * that greenDAO's SqlCipherEncryptedHelper calls and overrides are here.
 */
package net.sqlcipher.database;

import android.content.Context;

/**
 * Opens, creates and upgrades a database through an android.database.sqlite.SQLiteOpenHelper of
 * the same name and version, and hands its callbacks on with the database wrapped.
 */
public abstract class SQLiteOpenHelper {

    private final android.database.sqlite.SQLiteOpenHelper delegate;

    // The wrapper of the delegate's open database, so callbacks and getters share one instance.
    private SQLiteDatabase database;

    /**
     * factory is not used: no caller passes one.
     */
    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onOpen(wrap(db));
            }
        };
    }

    public SQLiteDatabase getWritableDatabase(String password) {
        return wrap(delegate.getWritableDatabase());
    }

    public SQLiteDatabase getWritableDatabase(char[] password) {
        return wrap(delegate.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase(String password) {
        return wrap(delegate.getReadableDatabase());
    }

    public SQLiteDatabase getReadableDatabase(char[] password) {
        return wrap(delegate.getReadableDatabase());
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (database == null || database.getDelegate() != db) {
            database = new SQLiteDatabase(db);
        }
        return database;
    }
}
