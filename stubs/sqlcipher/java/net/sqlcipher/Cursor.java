/*
 * Stand-in for SQLCipher for Android (net.sqlcipher), over android.database.sqlite. It does NOT
 * encrypt: the served sqlcipher AAR's native library is built for Android devices and cannot load
 * in this JVM. Only the members that greenDAO's encrypted classes and the app call are here.
 */
package net.sqlcipher;

/**
 * The cursor type that SQLiteDatabase.rawQuery returns; it is an android.database.Cursor.
 */
public interface Cursor extends android.database.Cursor {
}
