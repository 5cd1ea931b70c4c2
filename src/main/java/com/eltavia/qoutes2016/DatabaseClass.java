/*
 * Keeps favorite quotes in a single SQLite table with an autoincrement ID and QUOTE and AUTHOR
 * columns. The constructor opens the writable database into a static field that the static delete,
 * list and exists methods share. Those static methods therefore need an instance to have been
 * built first. A version change drops and recreates the table.
 */
package com.eltavia.qoutes2016;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseClass extends SQLiteOpenHelper {

    private static final String DB_NAME = "QUOTES_DB.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_NAME = "QUOTES_TABLE";
    private static String QUOTE = "QUOTE";
    private static String AUTHOR = "AUTHOR";
    Context context;
    /**
     * Null until a DatabaseClass is constructed; each new instance overwrites it with its own
     * database.
     */
    static SQLiteDatabase sqLiteDatabase;
    /**
     * QUOTE and AUTHOR are declared without a type, which SQLite accepts, and they take no type
     * affinity.
     */
    private static final String CREATE_DB = "CREATE TABLE " + TABLE_NAME +
            " (ID INTEGER PRIMARY KEY AUTOINCREMENT, " + QUOTE + ", " + AUTHOR +")";

    public DatabaseClass(Context context){
        super(context,DB_NAME,null,DB_VERSION);
        this.context = context;
        // The first open of a new database file calls onCreate, which creates the table.
        sqLiteDatabase = this.getWritableDatabase();
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_DB);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes every saved favorite before it is created again.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        onCreate(db);
    }

    @Override
    public synchronized void close() {
        // Closing the helper closes the database that the static field still points to, until a
        // new instance is built.
        super.close();
    }

    public long addQuote(String quote, String author){
        ContentValues value = new ContentValues();
        value.put(QUOTE,quote);
        value.put(AUTHOR,author);
        // insert returns the new row's ID, or -1 when the insert fails.
        return sqLiteDatabase.insert(TABLE_NAME,null,value);
    }

    public static void deleteQuote(int fav){
        // fav is a row ID; an ID with no matching row deletes nothing.
        sqLiteDatabase.delete(TABLE_NAME,"ID = ?",new String[]{String.valueOf(fav)});
    }

    public static ArrayList<FavoriteQuote> getFavoriteQuotes(){
        ArrayList<FavoriteQuote> list = new ArrayList<>();
        String query = "SELECT * FROM "+TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        // On an empty table moveToFirst fails and the cursor is already after the last row, so the
        // loop is skipped and an empty list is returned.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            FavoriteQuote obj = setFavObject(cursor);
            list.add(obj);
            cursor.moveToNext();
        }
        cursor.close();
        return  list;
    }

    private static  FavoriteQuote setFavObject(Cursor cursor){
        FavoriteQuote favoriteQuote = new FavoriteQuote();
        favoriteQuote.setQuote(cursor.getString(cursor.getColumnIndex(QUOTE)));
        favoriteQuote.setAuthor(cursor.getString(cursor.getColumnIndex(AUTHOR)));
        // ID is the autoincrement key, which deleteQuote takes to remove this row.
        favoriteQuote.setId(cursor.getInt(cursor.getColumnIndex("ID")));
        return  favoriteQuote;
    }

    // Returns true when the quote is not stored yet
    public static boolean checkIfExists(String qte){
        String condition= QUOTE+" = ? COLLATE NOCASE";
        String[] conditionvalue = {qte};
        // Only the row count matters, so one column is enough. NOCASE ignores ASCII case.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME,new String[]{QUOTE},condition,conditionvalue,null,null,null);
        // Only whether any row matches is used, so duplicates that differ only in ASCII case count
        // as already stored.
        int count = cursor.getCount();
        cursor.close();
        return  count == 0;
    }

}
