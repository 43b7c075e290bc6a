/*
 * Creates and upgrades the SQLite schema, which is one table of money entries with an
 * autoincrement id, text columns and an is_created column that defaults to SQLite's current date.
 * ProductController reads rows by column index, so the columns id, amount, narration, entry_as,
 * add_date, type, user_id and is_created must stay in this order.
 */
package com.seltavio.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DataBaseName = "Empro";
    public static final String TableName = "Entrys";
    public static final int Version = 1;
    Context context;

    public DBHelper (Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate (SQLiteDatabase db) {
        db.execSQL("create table " + TableName +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT, amount varchar, narration varchar, entry_as varchar, add_date varchar, type varchar, user_id varchar, is_created DATE DEFAULT CURRENT_DATE)");
    }

    @Override
    public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version bump drops the table, so every stored entry is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TableName);
        onCreate(db);
    }

}
