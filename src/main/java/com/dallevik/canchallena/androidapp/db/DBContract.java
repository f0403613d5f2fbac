/*
 * Holds table names, column names and the CREATE and DROP statements for the app's four SQLite
 * tables. SQLiteHelper runs these strings to build and rebuild the schema, and DataBaseAdapter
 * uses the Configuration names to query settings.
 */
package com.dallevik.canchallena.androidapp.db;

import android.provider.BaseColumns;

public class DBContract
{

// Configuration Table

	public static abstract class Configuration implements BaseColumns
	{
		/**
		 * Name/value settings. The name is not unique, so several rows can share one, and
		 * DataBaseAdapter returns the value of the row with the lowest id.
		 */
		public static final String TABLE_NAME = "Configuration";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_VALUE = "value";
		/**
		 * Each table keys on its own "id" column rather than the "_id" name BaseColumns supplies.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID +
				" INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_NAME + " TEXT," + COLUMN_VALUE + " TEXT" + " )";
		/**
		 * IF EXISTS lets SQLiteHelper drop every table on upgrade even if one was never created.
		 */
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

// Seccion Table

	public static abstract class Seccion implements BaseColumns
	{
		public static final String TABLE_NAME = "Seccion";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_SECTION_ID = "seccionId";
		public static final String COLUMN_NAME = "name";
		/**
		 * orden is stored as TEXT, so ordering by it compares strings: "10" sorts before "2".
		 */
		public static final String COLUMN_ORDER = "orden";
		public static final String COLUMN_ICON_NORMAL = "iconNormal";
		public static final String COLUMN_ICON_LARGE = "iconLarge";
		public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID +
				" INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SECTION_ID + " TEXT," + COLUMN_NAME + " TEXT," + COLUMN_ORDER + " TEXT," +
				COLUMN_ICON_NORMAL + " TEXT," + COLUMN_ICON_LARGE + " TEXT" + ")";
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

// SeccionContent Table

	public static abstract class SeccionContent implements BaseColumns
	{
		public static final String TABLE_NAME = "SeccionContent";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_SECCION_CONTENT_ID = "seccionContentId";
		public static final String COLUMN_NAME = "name";
		public static final String COLUMN_ORDER = "orden";
		public static final String COLUMN_ICON_NORMAL = "iconNormal";
		public static final String COLUMN_ICON_LARGE = "iconLarge";
		public static final String COLUMN_JSON_URL = "jsonURL";
		public static final String COLUMN_XML_URL = "xmlURL";
		public static final String COLUMN_TIPO = "tipo";
		public static final String COLUMN_POSICIONES_URL = "posicionesURL";
		public static final String COLUMN_FIXTURE_URL = "fixtureURL";
		public static final String COLUMN_SECCION_FK = "seccion";
		/**
		 * Each row points to its Seccion through the integer seccion column; SQLite enforces this
		 * reference only when foreign key support is turned on for the connection.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" + COLUMN_ID +
				" INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_SECCION_CONTENT_ID + " TEXT," + COLUMN_NAME + " TEXT," + COLUMN_ORDER + " TEXT," +
				COLUMN_ICON_NORMAL + " TEXT," + COLUMN_ICON_LARGE + " TEXT," + COLUMN_JSON_URL + " TEXT," + COLUMN_XML_URL + " TEXT," + COLUMN_TIPO + " TEXT," +
				COLUMN_POSICIONES_URL + " TEXT," + COLUMN_FIXTURE_URL + " TEXT," + COLUMN_SECCION_FK + " INTEGER," + "FOREIGN KEY(" + COLUMN_SECCION_FK +
				") REFERENCES " + Seccion.TABLE_NAME + "(" + Seccion.COLUMN_ID + "))";
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}


// Equipo Table

	public static abstract class Equipo implements BaseColumns
	{
		public static final String TABLE_NAME = "Equipo";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_ORDER_EQUIPO = "orderEquipo";
		public static final String COLUMN_NOMBRE = "nombre";
		public static final String COLUMN_PARTNER_ID = "partnerId";
		public static final String COLUMN_TORNEO_ID = "torneoId";
		public static final String COLUMN_JSON = "json";
		/**
		 * Equipo's id has no AUTOINCREMENT, so the inserting code supplies it; torneoId is the
		 * only INTEGER column here.
		 */
		public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
				COLUMN_ID +	" STRING PRIMARY KEY," + COLUMN_ORDER_EQUIPO + " TEXT," + COLUMN_NOMBRE +
				" TEXT," + COLUMN_PARTNER_ID + " TEXT," + COLUMN_TORNEO_ID + " INTEGER," + COLUMN_JSON + " TEXT" + ")";
		public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

}
