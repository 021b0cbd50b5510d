/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), over android.database.sqlite. It does NOT
 * encrypt: the served sqlcipher AAR's native library is built for Android devices and cannot load
 * in this JVM, so every database is a plain SQLite file and passwords are ignored. Only the members
 * that greenDAO's encrypted classes and the app call are here.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteException;

/**
 * An open database: every call goes to the android.database.sqlite.SQLiteDatabase it wraps.
 */
public class SQLiteDatabase {

    /**
     * Only named in SQLiteOpenHelper's constructor; every caller passes null.
     */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase delegate;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase delegate) {
        this.delegate = delegate;
    }

    android.database.sqlite.SQLiteDatabase getDelegate() {
        return delegate;
    }

    /**
     * SQLCipher loads its native library here. This version has none: android.database.sqlite
     * is ready once the Android runtime is, so there is nothing to load.
     */
    public static void loadLibs(Context context) {
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        return new CursorAdapter(delegate.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        delegate.execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        delegate.execSQL(sql, bindArgs);
    }

    public void beginTransaction() {
        delegate.beginTransaction();
    }

    public void endTransaction() {
        delegate.endTransaction();
    }

    public boolean inTransaction() {
        return delegate.inTransaction();
    }

    public void setTransactionSuccessful() {
        delegate.setTransactionSuccessful();
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(delegate.compileStatement(sql));
    }

    public boolean isDbLockedByCurrentThread() {
        return delegate.isDbLockedByCurrentThread();
    }

    public boolean isOpen() {
        return delegate.isOpen();
    }

    public void close() {
        delegate.close();
    }

    /**
     * SQLCipher re-encrypts the open database under the new password. Nothing here is
     * encrypted, so only the state is checked: the database must be open, as SQLCipher requires.
     */
    public void changePassword(String password) {
        if (!delegate.isOpen()) {
            throw new SQLiteException("database not open");
        }
    }

    private static final class CursorAdapter extends CursorWrapper implements net.sqlcipher.Cursor {
        CursorAdapter(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
