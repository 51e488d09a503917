/*
 * Caches translated UI strings in one SQLite table per language, named string_<languageID>, all
 * inside one database file. insert matches each downloaded name/value pair against the fields of
 * R.string by name, ignoring case. It stores the value keyed by that resource's integer ID.
 * getString reads a row by that ID and falls back to the bundled resource text when no row exists.
 * The table is also created on every writable open, because onCreate runs only once per database
 * file while each language needs its own table.
 */
package com.dortero.sdk.android.commons;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dortero.sdk.android.core.R;
import com.dortero.sdk.android.model.StringRes;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Helper class used for translation features
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = "DBHelper";

	private static final String DB_NAME = "lang.db";

	static final int DB_VERSION = 1;

	public static final String _ID = "_id";

	public static final String STRING_REF = "string_ref";

	public static final String STRING_TEXT = "string_text";

	private String tableName;

	private String createTableString;

	public DatabaseHelper(Context context, String languageID) {
		super(context, DB_NAME, null, DB_VERSION);
		// languageID is placed into SQL unquoted, so it must form a valid table name.
		tableName = "string_" + languageID;
		createTableString = "create table if not exists " + tableName + " (" + _ID
				+ " integer primary key, " + STRING_REF + " text," + STRING_TEXT
				+ " text);";
	}

	/**
	 * Get the String from database
	 */
	public String getString(Context context, int resourceID) {
		String stringTranslated = "";

		// Get the value from database
		SQLiteDatabase db = getWritableDatabase();

		// The resource ID itself is the primary key, so the lookup is a plain equality on _id;
		// with no row, context.getString supplies the bundled text.
		Cursor result = db.query(true, tableName, new String[]{STRING_TEXT},
				_ID + " = " + resourceID, null, null, null, null,
				null);

		// Check if data is available
		if (result.moveToFirst() == false) {
			// No entry found
			stringTranslated = context.getString(resourceID);
		} else {
			// Retrieve the value
			stringTranslated = result.getString(result
					.getColumnIndex(STRING_TEXT));
		}
		result.close();
		return stringTranslated;
	}

	/**
	 * Insert the data to database.
	 *
	 * @param rValues Contains the translation of R.string values obtained from web
	 */
	public void insert(Context context, List<StringRes> rValues)
			throws IllegalAccessException {
		SQLiteDatabase db = getWritableDatabase();
		int size = rValues.size();
		Field[] r = R.string.class.getFields();
		int rSize = r.length;
		// For each downloaded entry, every R.string field is scanned. A name that matches no field
		// is skipped silently. CONFLICT_REPLACE overwrites an earlier translation stored for the
		// same ID.
		for (int index = 0; index < size; index++) {
			StringRes stringRes = rValues.get(index);
			for (int j = 0; j < rSize; j++) {
				Field field = r[j];
				if (field.getName().equalsIgnoreCase(stringRes.getName())) {
					// R.string fields are static ints, so getInt(null) reads the resource ID; this
					// call is where the declared IllegalAccessException comes from.
					int id = field.getInt(null);

					ContentValues values = new ContentValues();
					// Add the R identifier
					values.put(_ID, id);
					// Add the translation
					values.put(STRING_TEXT, stringRes.getValue());
					// Add the reference text we can use it for debug purposes
					values.put(STRING_REF, stringRes.getName());
					db.insertWithOnConflict(tableName, null, values,
							SQLiteDatabase.CONFLICT_REPLACE);
				}
			}
		}
	}

	/**
	 * Check if the table is available
	 */
	public boolean isTableExists(String tableName) {
		boolean have = false;
		SQLiteDatabase db = getWritableDatabase();
		if (tableName == null || db == null || !db.isOpen()) {
			return have;
		} else {
			// The method counts rows, so an existing but empty table also gives false; a missing
			// table makes rawQuery throw SQLiteException instead of returning false.
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName,
					null);
			if (cursor.moveToFirst()) {
				int count = cursor.getInt(0);
				cursor.close();
				if (count > 0) {
					have = true;
				}
			}
			return have;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Also runs from onOpen, which repeats it for each language ID opened later.
		db.execSQL(createTableString);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		if (!db.isReadOnly()) {
			db.execSQL(createTableString);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Performs no migration; onOpen recreates the current table when it is absent.
		Log.w(TAG, "Upgrading database... [" + oldVersion + "]->[" + newVersion
				+ "]");
	}
}
