/*
 * Reads one value from the Configuration table by name, opening and closing the database on each
 * call.
 */
package com.dallevik.canchallena.androidapp.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseAdapter {

    public static String getConfigurationValue ( Context context, String configurationName )
    {
        SQLiteHelper dbHelper = new SQLiteHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String [] projection = {DBContract.Configuration.COLUMN_NAME,DBContract.Configuration.COLUMN_VALUE};
        String sortOrder = DBContract.Configuration.COLUMN_ID + " ASC";
        // Selects name and value for rows with this name, lowest id first; the first row's value
        // (projection index 1) is returned, or an empty string when no row matches.
        Cursor cursor = db.query(DBContract.Configuration.TABLE_NAME, projection, DBContract.Configuration.COLUMN_NAME + "=?",new String[]{configurationName}, null, null, sortOrder);
        String fileContent = "";

        cursor.moveToFirst();
        if(!cursor.isAfterLast())
        {
            fileContent = cursor.getString(1);
        }

        cursor.close();
        db.close();

        return fileContent;
    }
}
