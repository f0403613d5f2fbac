/*
 * Opens the CanchaLlenaDB SQLite database, creating all four DBContract tables on first use and
 * rebuilding them on any version change.
 */
package com.dallevik.canchallena.androidapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper
{
    /**
     * Raising this number makes existing installs run onUpgrade, which drops and recreates every
     * table.
     */
    public static final int CANCHA_LLENA_DB_VERSION = 1;
    public static final String CANCHA_LLENA_DB = "CanchaLlenaDB";

    public SQLiteHelper(Context context)
    {
        super(context, CANCHA_LLENA_DB, null, CANCHA_LLENA_DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(DBContract.Configuration.CREATE_TABLE);
        db.execSQL(DBContract.Seccion.CREATE_TABLE);
        db.execSQL(DBContract.SeccionContent.CREATE_TABLE);
        db.execSQL(DBContract.Equipo.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // All stored rows are discarded; nothing is migrated between versions.
        db.execSQL(DBContract.Configuration.DROP_TABLE);
        db.execSQL(DBContract.Seccion.DROP_TABLE);
        db.execSQL(DBContract.SeccionContent.DROP_TABLE);
        db.execSQL(DBContract.Equipo.DROP_TABLE);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A downgrade is handled the same way, wiping and recreating the schema.
        onUpgrade ( db, oldVersion, newVersion );
    }
}
