// A small working replacement for LitePal's start-up (not served by any registry): the app calls
// LitePal.initialize(Context) once (from its Application) and DataSupport then keeps its rows in the SQLite
// database file "litepal.db" of that context.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LitePal {

    private static SQLiteOpenHelper sHelper;

    public static synchronized void initialize(Context context) {
        // Tables are made by DataSupport on first use of each class, so the helper creates none itself.
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sHelper.getWritableDatabase();
    }
}
