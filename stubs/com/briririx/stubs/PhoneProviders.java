package com.briririx.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for Android's contacts, call log and SMS providers (tests and start/ only), over an
 * in-memory SQLite db that holds only what callers insert. One instance serves all three:
 * Robolectric.setupContentProvider(PhoneProviders.class, "com.android.contacts;call_log;sms").
 */
public class PhoneProviders extends ContentProvider {

	// Per UriMatcher code: the table or view queried, and the table inserted into.
	private static final String[] QUERY = { "contacts", "contacts", "phones_v", "lookup", "calls", "sms", "sms" };
	private static final String[] INSERT = { "contacts", null, "phones", null, "calls", "sms", "sms" };
	private static final UriMatcher M = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		M.addURI("com.android.contacts", "contacts", 0);
		M.addURI("com.android.contacts", "contacts/#/photo", 1);
		M.addURI("com.android.contacts", "data/phones", 2);
		M.addURI("com.android.contacts", "phone_lookup/*", 3);
		M.addURI("call_log", "calls", 4);
		M.addURI("sms", "inbox", 5);
		M.addURI("sms", null, 6);
	}

	private SQLiteOpenHelper m_Db;

	@Override
	public boolean onCreate() {
		m_Db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY, display_name TEXT, starred INTEGER DEFAULT 0, data15 BLOB)");
				db.execSQL("CREATE TABLE phones(_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT)");
				db.execSQL("CREATE VIEW phones_v AS SELECT p._id, contact_id, data1, display_name FROM phones p JOIN contacts c ON c._id = contact_id");
				db.execSQL("CREATE VIEW lookup AS SELECT c._id, display_name, data1 AS number FROM phones JOIN contacts c ON c._id = contact_id");
				db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER, type INTEGER, new INTEGER)");
				db.execSQL("CREATE TABLE sms(_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, read INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int m = M.match(uri);
		// contacts/<id>/photo: that contact's blob, if any; phone_lookup/<number>: contacts having it.
		if (m == 1 || m == 3) {
			selection = DatabaseUtils.concatenateWhere(selection, m == 1 ? "_id = ? AND data15 IS NOT NULL" : "number = ?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getPathSegments().get(1) });
		}
		return m_Db.getWritableDatabase().query(QUERY[m], projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, m_Db.getWritableDatabase().insert(INSERT[M.match(uri)], null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// update changes no row and returns 0 in this stub, while the platform contacts, call log
		// and SMS providers apply the values to matching rows and return how many changed.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// getType gives null for every URI in this stub, while the platform providers return a
		// MIME type for their URIs.
		return null;
	}
}
