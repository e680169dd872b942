/*
 * Keeps a cart of product rows in a local SQLite table named cards, with one row per insert
 * holding product id, name, quantity, rate, shopper price and image, all as text. Callers add rows
 * with addItem, check membership with ifExists or quantity, change a row with update and remove
 * rows with delete or deleteAll, all keyed by p_id. getAllItems rebuilds Datas objects by column
 * position, while getItemsCount and total_sum summarise the table. Several methods close the
 * helper's connection after use, and later calls reopen it through getWritableDatabase or
 * getReadableDatabase.
 */
package com.sytevia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class Databases extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "valo_bannerysm";
    private static final String TABLE_cards = "cards";
    private static final String KEY_ID = "id";
    private static final String KEY_p_id = "p_id";
    private static final String KEY_p_name = "p_name";
    private static final String KEY_p_quantity = "p_quantity";
    private static final String KEY_p_rate = "p_rate";
    private static final String KEY_shopper_price = "shopper_price";

    private static final String KEY_p_image= "p_image";

    SQLiteDatabase db;


    public Databases (Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
        // Opening the database in the constructor makes onCreate run on first construction. Later
        // methods fetch their own handle because other methods close this one.
        db = this.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // getAllItems reads columns by position 0 to 6, so keep this column order in step with
        // it. Quantity, rate and price are stored as TEXT.
        String CREATE_USER_TABLE = "CREATE TABLE " + TABLE_cards + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_p_id +" TEXT,"+KEY_p_name
                + " TEXT," + KEY_p_quantity + " TEXT," + KEY_p_rate + " TEXT," + KEY_shopper_price + " TEXT,"+ KEY_p_image+ " TEXT"+")";
        db.execSQL(CREATE_USER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION above 1 drops the table, so every cart row is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_cards);
        // Create tables again
        onCreate(db);
    }
    /**
     * The schema has no unique constraint on p_id, so adding the same product twice creates two
     * rows. update and delete then act on both, and quantity reads only the first.
     */
    public void addItem(Datas records) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(KEY_p_id, records.getp_id());
        values.put(KEY_p_name, records.getp_name());
        values.put(KEY_p_quantity, records.getp_quantity());
        values.put(KEY_p_rate, records.getp_rate());
        values.put(KEY_shopper_price, records.getp_shopper_price());

        values.put(KEY_p_image, records.getP_image());
        db.insert(TABLE_cards, null, values);
        // The helper hands out one cached connection, so this close also closes the handle held in
        // db. The next get call reopens it.
        db.close();
    }

    public List<Datas> getAllItems() {
        List<Datas> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_cards;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Datas records = new Datas();
                // Column 0 is the INTEGER PRIMARY KEY, which SQLite always fills, so parsing it as
                // an int yields the row id.
                records.setId(Integer.parseInt(cursor.getString(0)));
                records.setp_id(cursor.getString(1));
                records.setp_name(cursor.getString(2));
                records.setp_quantity(cursor.getString(3));
                records.setp_rate(cursor.getString(4));
                records.setp_shopper_price(cursor.getString(5));
                records.setP_image(cursor.getString(6));
                itemList.add(records);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return itemList;
    }

    /** The quantity stored for a product, "0" when it is not in the cart. */
    public String quantity(String p_id) {
        Cursor cursor = this.getWritableDatabase().rawQuery("SELECT " + KEY_p_quantity + " FROM " + TABLE_cards + " WHERE " + KEY_p_id + "=?", new String[]{p_id});
        String quantity = cursor.moveToFirst() ? cursor.getString(0) : "0";
        cursor.close();
        return quantity;
    }


    /**
     * Matches rows by p_id, not by row id, and returns how many rows changed. A p_id not in the
     * table gives 0 and nothing is inserted.
     */
    public int update(Datas item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_p_id, item.getp_id());
        values.put(KEY_p_name, item.getp_name());
        values.put(KEY_p_quantity, item.getp_quantity());
        values.put(KEY_p_rate, item.getp_rate());
        values.put(KEY_shopper_price, item.getp_shopper_price());
        values.put(KEY_p_image, item.getP_image());

        // updating row
        return db.update(TABLE_cards, values, KEY_p_id + " = ?",
                new String[] { String.valueOf(item.getp_id()) });
    }

    public boolean ifExists(String p_id) {
        // the shared handle may have been closed by another method, so fetch a fresh one
        Cursor cursor = this.getWritableDatabase().rawQuery("SELECT * FROM " + TABLE_cards + " WHERE " + KEY_p_id + "=?", new String[]{p_id}, null);
        int mCount = cursor.getCount();
        cursor.close();
        return mCount > 0;
    }

    /**
     * Despite its name, the argument is compared with p_id, so pass the product id rather than the
     * row id.
     */
    public void delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_cards, KEY_p_id + " = ?",
                new String[] { id });
        db.close();
    }


    /**
     * Counts rows, not units. Rows with quantities 3 and 1 give 2.
     */
    public int getItemsCount() {
        String countQuery = "select id from cards";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt;
    }

    public int total_sum() {
        // SQLite converts the text columns to numbers for the multiplication. Rate 120 with
        // quantity 2 plus rate 50 with quantity 1 gives 290. shopper_price is not used in this
        // sum.
        String countQuery = "SELECT SUM (p_rate * p_quantity) FROM cards";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery,null);
        cursor.moveToFirst();
        int sum_value = cursor.getInt(0);
        cursor.close();
        return  sum_value;
    }

    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without AUTOINCREMENT, SQLite gives the next insert the largest remaining rowid plus
        // one, so ids start again at 1 after this.
        db.execSQL("delete from "+ TABLE_cards);
        db.close();
    }
}
