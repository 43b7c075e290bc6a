/*
 * Stores, reads, updates and deletes a user's ledger entries in the Entrys SQLite table, mapping
 * rows to and from DBModel. Every method opens its own DBHelper on the Empro database and closes
 * it before returning, so no connection is kept between calls. Rows are read by column position,
 * from 0 (id) to 7 (is_created). Date-range reads and deletes take their bounds from
 * SharedPreferences that other code must write first. They compare those bounds as yyyy-MM-dd text
 * against is_created, which addProduct stamps with today's date.
 */
package com.seltavio.Database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.seltavio.Database.DBHelper.DataBaseName;
import static com.seltavio.Database.DBHelper.TableName;
import static com.seltavio.Database.DBHelper.Version;

public class ProductController {

    /**
     * Used both to open the database and to read the date-range preferences.
     */
    Context ctx;
    String TAG = "Add Product Error";

    public ProductController (Context temp) {
        this.ctx = temp;
    }

    /**
     * is_created is set to the phone's local date, in the yyyy-MM-dd form the range queries use.
     */
    public boolean addProduct (DBModel dataModel) {
        // Writes every DBModel field except id, which SQLite assigns. Returns false only when
        // something in the try throws, after logging the exception.
        DBHelper dbHelper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        try {


            sqLiteDatabase.rawQuery("SELECT * FROM " + TableName + " WHERE add_date = ?", new String[]{dataModel.getDate()}).close();



            ContentValues contentValues = new ContentValues();
            contentValues.put("amount", dataModel.getAmount());
            contentValues.put("narration", dataModel.getNarration());
            contentValues.put("entry_as", dataModel.getEntry_as());
            contentValues.put("add_date", dataModel.getDate());
            contentValues.put("type", dataModel.getType());
            contentValues.put("user_id", dataModel.getUser_id());
            // This value is set explicitly, so the column default (SQLite's UTC date) is not used
            // for these rows.
            contentValues.put("is_created", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

            sqLiteDatabase.insert(TableName, null, contentValues);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        } finally {
            dbHelper.close();
        }
        return false;
    }

    /**
     * Returns true only when this user has no entry with the given add_date. Any match or any
     * query error gives false.
     */
    public boolean checkDate (String date, String user_id) {
        DBHelper dbHelper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE add_date = ? AND user_id = ?", new String[]{date, user_id});
            Log.e("coupo", ":" + cursor.getCount());
            if (cursor.getCount() == 0)

            {
                Log.e("coupo", ":" + cursor.getCount());
                return true;

            }

        } catch (Exception e) {
            Log.e("Error date", "" + e);
        } finally {
            if (cursor != null) cursor.close();
            dbHelper.close();
        }

        return false;
    }

    /**
     * Walks every row for the user and keeps column 4 (add_date) of the last row visited. With no
     * ORDER BY, this follows whatever order SQLite returns. Returns null when the user has no rows
     * or the query fails.
     */
    public String lastDate (String user_id) {
        DBHelper dbHelper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String last_date = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ?", new String[]{user_id});
            while (cursor.moveToNext()) {
                last_date = cursor.getString(4);

            }

        } catch (Exception e) {
            Log.e(TAG, "" + e);
        } finally {
            if (cursor != null) cursor.close();
            dbHelper.close();
        }

        return last_date;
    }

    /**
     * Returns the user's entries in id order, or an empty list when there are none. user_id and
     * is_created are not copied into the models.
     */
    public List<DBModel> getAllProduct (String user_id) {

        List<DBModel> list = new ArrayList<>();
        DBHelper helper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? ORDER BY id", new String[]{user_id});
        while (cursor.moveToNext()) {
            DBModel dataModel = new DBModel();
            dataModel.setId(cursor.getString(0));
            dataModel.setAmount(cursor.getString(1));
            dataModel.setNarration(cursor.getString(2));
            dataModel.setEntry_as(cursor.getString(3));
            dataModel.setDate(cursor.getString(4));
            dataModel.setType(cursor.getString(5));
            list.add(dataModel);
        }
        cursor.close();
        helper.close();
        return list;
    }

    /**
     * Because rows are ordered by id, the loop ends on the newest entry and returns its is_created
     * (column 7). Returns an empty string when the user has no entries.
     */
    public String getDate (String user_id) {
        String dates = "";
        DBHelper helper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? ORDER BY id", new String[]{user_id});
        while (cursor.moveToNext()) {
            dates = cursor.getString(7);

        }
        cursor.close();
        helper.close();
        return dates;
    }

    /**
     * Computes a running balance over the user's entries in id order. Until the first Op. Balance
     * row, Import adds, Export subtracts, Cl. Balance is skipped, and Op. Balance adds and ends
     * this phase. After that, only Import and Export count, so later balance rows are ignored.
     * Example: Import 50, Op. Balance 100, Import 20, Export 30, Op. Balance 500 gives 50 + 100 +
     * 20 - 30 = 140.
     */
    public float getCalculation (String user_id) {
        float balance = 0;
        DBHelper helper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = helper.getWritableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? ORDER BY id", new String[]{user_id});
        // 1 means no opening balance has been seen yet; 2 means one has.
        int firstEntry = 1;
        while (cursor.moveToNext()) {

            // amount is stored as text and read back as a float.
            float amounts = cursor.getFloat(1);
            String Type = cursor.getString(5);
            if (firstEntry == 1) {

                if (Type.equals("Op. Balance")) {
                    balance = balance + amounts;
                    Log.e(TAG, "getCalculation: OPENING BALANCEEEE" + balance);
                    firstEntry = 2;
                } else if (Type.equals("Cl. Balance")) {
                    Log.e(TAG, "getCalculation: Cl. Balance");


                } else if (Type.equals("Import")) {
                    balance = balance + amounts;
                    Log.e(TAG, "getCalculation: Cl. Balance" + balance);

                } else if (Type.equals("Export")) {
                    balance = balance - amounts;
                    Log.e(TAG, "getCalculation: Export" + balance);

                }
            } else {
                if (Type.equals("Import")) {
                    balance = balance + amounts;
                    Log.e(TAG, "getCalculation: Import" + balance);

                } else if (Type.equals("Export")) {
                    balance = balance - amounts;
                    Log.e(TAG, "getCalculation: Export" + balance);

                }
            }
        }
        cursor.close();
        helper.close();
        return balance;
    }

    /**
     * Returns true only if a row with this id existed and a second lookup after the delete no
     * longer finds it. A missing id or any exception gives false.
     */
    public boolean deleteProduct (String id) {
        DBHelper dbHelper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        Cursor c = null;
        try {
            c = sqLiteDatabase.rawQuery("SELECT * FROM " + TableName + " WHERE id = ?", new String[]{id});
            if (c.getCount() != 0) {
                sqLiteDatabase.delete(TableName, "id = ?", new String[]{id});
                // The first cursor is closed before c is reassigned, so the finally block only has
                // the second one left to close.
                c.close();
                c = sqLiteDatabase.rawQuery("SELECT * FROM " + TableName + " WHERE id = ?", new String[]{id});
                if (c.getCount() == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("Error delete", "" + e);
        } finally {
            if (c != null) c.close();
            dbHelper.close();
        }
        return false;
    }

    /**
     * Overwrites amount, narration, entry_as, add_date and type of the row with the model's id,
     * leaving user_id and is_created as stored. Returns true once the row is found and update has
     * run. Returns false if the id is absent or an exception is logged.
     */
    public boolean updateProduct (DBModel dataModel) {
        DBHelper dbHelper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        Log.e("query", dataModel.getId());
        Cursor c = null;
        try {
            c = sqLiteDatabase.rawQuery("SELECT * FROM " + TableName + " WHERE id = ?", new String[]{dataModel.getId()});
            if (c.getCount() != 0) {


                Log.e("query", dataModel.getId());
                ContentValues data = new ContentValues();
                data.put("amount", dataModel.getAmount());
                data.put("narration", dataModel.getNarration());
                data.put("entry_as", dataModel.getEntry_as());
                data.put("add_date", dataModel.getDate());
                data.put("type", dataModel.getType());

                sqLiteDatabase.update(TableName, data, "id = ?", new String[]{dataModel.getId()});
                return true;
            }
        } catch (Exception e) {
            Log.e("Error delete", "" + e);

        } finally {
            if (c != null) c.close();
            dbHelper.close();
        }
        return false;
    }

    /**
     * is_created holds yyyy-MM-dd text and is compared as text with SQLite's UTC timestamp from
     * seven days ago. Rows come back in whatever order SQLite gives.
     */
    public ArrayList<DBModel> get7Days (String user_id) {
        ArrayList<DBModel> sevenDays = new ArrayList<DBModel>();

        DBHelper helper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? AND is_created >= DATETIME('now', '-7 day')", new String[]{user_id});
        while (cursor.moveToNext()) {
            DBModel dataModel = new DBModel();
            dataModel.setId(cursor.getString(0));
            dataModel.setAmount(cursor.getString(1));
            dataModel.setNarration(cursor.getString(2));
            dataModel.setEntry_as(cursor.getString(3));
            dataModel.setDate(cursor.getString(4));
            dataModel.setType(cursor.getString(5));

            sevenDays.add(dataModel);
        }
        cursor.close();
        helper.close();
        return sevenDays;
    }

    /**
     * Returns the user's entries whose is_created lies in the range saved under strDate0 and
     * endDate0 in the "Date" preferences, in id order.
     */
    public ArrayList<DBModel> getFromTo (String user_id) {

        ArrayList<DBModel> dates_wise = new ArrayList<>();
        DBHelper helper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = null;
        try {
            SharedPreferences getShared = ctx.getSharedPreferences("Date", ctx.MODE_PRIVATE);
            String strDate = getShared.getString("strDate0", "");
            String endDate = getShared.getString("endDate0", "");
            // A missing key yields an empty string, which fails to parse. The exception is then
            // logged, cursor stays null, and an empty list is returned.
            Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
            Date endingDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
            // Formatting the parsed dates back pads single-digit months and days with a zero, so
            // the bounds match the zero-padded text stored in is_created.
            strDate = new SimpleDateFormat("yyyy-MM-dd").format(startDate);
            endDate = new SimpleDateFormat("yyyy-MM-dd").format(endingDate);
            Log.e("date ", getShared.getString("strDate0", "") + " = " + getShared.getString("endDate0", ""));
            Log.e("date 2", strDate + " = " + endDate);

            // BETWEEN needs the lower bound first, so the bounds are swapped when the start date
            // is later. Equal dates select that single day.
            if (startDate.before(endingDate)) {
                Log.e("one", "one");


                cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? AND is_created  BETWEEN ? AND ? ORDER BY id", new String[]{user_id, strDate, endDate});

            } else if (startDate.after(endingDate)) {
                Log.e("two", "two");
                cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? AND is_created  BETWEEN ? AND ? ORDER BY id", new String[]{user_id, endDate, strDate});

            } else {
                Log.e("three", "three");
                cursor = db.rawQuery("SELECT * FROM " + TableName + " WHERE user_id = ? AND is_created  BETWEEN ? AND ? ORDER BY id", new String[]{user_id, strDate, endDate});
            }
        } catch (Exception e) {
            Log.e("Error get dates wise", "" + e);
        }

        // The null check covers the parse-failure path above.
        while (cursor != null && cursor.moveToNext()) {

            DBModel dataModel = new DBModel();
            dataModel.setId(cursor.getString(0));
            dataModel.setAmount(cursor.getString(1));
            dataModel.setNarration(cursor.getString(2));
            dataModel.setEntry_as(cursor.getString(3));
            dataModel.setDate(cursor.getString(4));
            dataModel.setType(cursor.getString(5));


            dates_wise.add(dataModel);
        }
        if (cursor != null) cursor.close();
        helper.close();
        return dates_wise;
    }


    /**
     * Removes this user's entries whose is_created falls within the range saved under strDate0 and
     * endDate0 in the "Datedelete" preferences. The bounds are ordered the same way getFromTo
     * orders them.
     */
    public void deleteFromTo (String user_id) {

        ArrayList<DBModel> dates_wise = new ArrayList<>();
        DBHelper helper = new DBHelper(ctx, DataBaseName, null, Version);
        SQLiteDatabase db = helper.getWritableDatabase();


        try {
            SharedPreferences getShared = ctx.getSharedPreferences("Datedelete", ctx.MODE_PRIVATE);
            //Getting the dates from the shared preference
            String strDate = getShared.getString("strDate0", "");
            String endDate = getShared.getString("endDate0", "");
            // Missing or unparseable dates throw here, so nothing is deleted. The error is only
            // logged, and the caller gets no signal.
            Date startDate = new SimpleDateFormat("yyyy-MM-dd").parse(strDate);
            Date endingDate = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
            strDate = new SimpleDateFormat("yyyy-MM-dd").format(startDate);
            endDate = new SimpleDateFormat("yyyy-MM-dd").format(endingDate);

            //here we are delete the dates according to the date sharedpreference
            if (startDate.before(endingDate)) {

                db.delete(TableName, "user_id = ? AND " + "is_created  BETWEEN ? AND ?", new String[]{user_id, strDate, endDate});

            } else if (startDate.after(endingDate)) {

                db.delete(TableName, "user_id = ? AND " + "is_created  BETWEEN ? AND ?", new String[]{user_id, endDate, strDate});

            } else {

                db.delete(TableName, "user_id = ? AND " + "is_created  BETWEEN ? AND ?", new String[]{user_id, strDate, endDate});

            }
        } catch (Exception e) {
            Log.e("Error get dates wise", "" + e);
        } finally {
            // The helper is closed in finally so it is released on the error path too.
            helper.close();
        }

    }


}
