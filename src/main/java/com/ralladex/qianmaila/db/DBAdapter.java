/*
 * Wraps one SQLite database opened through SQLiteOpenHelper and offers raw query, insert and
 * delete helpers over it. open must be called before any other method, since it creates the helper
 * and stores the writable database that every query uses; close releases it through the helper.
 * Most query methods swallow errors and return a null Cursor, so callers test for null before
 * reading.
 */
package com.ralladex.qianmaila.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ralladex.qianmaila.data.Macro;

public class DBAdapter
{
    private static final int    DB_VERSION   = 1;
    private final Context       mCtx;

    /**
     * Column name that DeleteRecord uses to match rows.
     */
    private static final String DB_PRIMARY_KEY = "id";
    private SQLiteDatabase mDb;
    private DBHelper       mDbHelper;

    public DBAdapter(Context ctx)
    {
        this.mCtx = ctx;
    }

    public DBAdapter open()
    {
        mDbHelper = new DBHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public SQLiteDatabase getDB()
    {
        return mDb;
    }

    public void close()
    {
        mDbHelper.close();
    }

    public Cursor FetchAllData(String tblName)
    {
        Cursor cursor = null;

        String strQuery = "SELECT * FROM " + tblName;

        try
        {
            cursor = mDb.rawQuery(strQuery, null);
        }
        catch (Exception e)
        {

        }

        return cursor;
    }

    /**
     * Joins the fields with commas and drops the trailing one: for example, {"a","b"} builds
     * "a,b," and then "a,b". An empty array makes substring(0, -1) throw. Unlike the other query
     * methods, this one does not catch exceptions from rawQuery.
     */
    public Cursor FetchRequiredData(String tblName, String []fields)
    {
        String temp = "";
        for (int i = 0; i < fields.length; i++)
        {
            temp += fields[i];
            temp += ",";
        }
        temp = temp.substring(0, temp.length()-1);

        String strQuery = "SELECT " + temp +" FROM " + tblName;

        return mDb.rawQuery(strQuery, null);
    }

    public long InsertRecord(String tblName, String fieldName, String value)
    {
        ContentValues cv = new ContentValues();
        cv.put(fieldName, value);

        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        return mDb.insert(tblName, null, cv);
    }

    /**
     * Returns true only if at least one row whose id equals rowID was removed.
     */
    public boolean DeleteRecord(String tblName, int rowID)
    {
        return mDb.delete(tblName, DB_PRIMARY_KEY + "="
                + Integer.toString(rowID), null) > 0;
    }

    public Cursor execQuery(String strQuery)
    {
        Cursor cursor = null;

        try
        {
            cursor = mDb.rawQuery(strQuery, null);
        }
        catch (Exception e)
        {

        }

        return cursor;
    }

    public Cursor execQuery(String strQuery, String[] selectionArgs)
    {
        Cursor cursor = null;

        try
        {
            cursor = mDb.rawQuery(strQuery, selectionArgs);
        }
        catch (Exception e)
        {

        }

        return cursor;
    }

    public void execRawQuery(String strQuery)
    {
        try
        {
            mDb.execSQL(strQuery);
        }
        catch (Exception e)
        {
            Log.w("AppDb", e.toString());
        }
    }

    /**
     * Opens the file named by Macro.DB_NAME at version 1. onCreate and onUpgrade do nothing, so
     * queries work only on tables already present in that file.
     */
    private class DBHelper extends SQLiteOpenHelper
    {
        public DBHelper(Context context)
        {
            super(context, Macro.DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }
}
