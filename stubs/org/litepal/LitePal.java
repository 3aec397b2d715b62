/*
 * Stand-in for LitePal's entry point (org.litepal.LitePal), written for this project from its callers:
 * remembers the app's Context and opens the SQLite database (litepal.db in the app's database dir)
 * that org.litepal.crud.DataSupport keeps its rows in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        sContext = context;
        sDatabase = null;
    }

    /** The database the rows live in, opened on first use. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
